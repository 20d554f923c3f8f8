/*
 * Holds an int value and a name string as a pair, set through the constructor and changeable
 * through setters, with no checks on either.
 */
package com.pelbebex.spyguru.model;

public class ProcessingModel {
    private int Imager;
    private String NameIMG;

    public ProcessingModel(int imager, String nameIMG) {
        Imager = imager;
        NameIMG = nameIMG;
    }

    public int getImager() {
        return Imager;
    }

    public void setImager(int imager) {
        Imager = imager;
    }

    public String getNameIMG() {
        return NameIMG;
    }

    public void setNameIMG(String nameIMG) {
        NameIMG = nameIMG;
    }
}
