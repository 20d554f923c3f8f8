/*
 * Fills a RecyclerView from a list of ProcessingModel entries, showing each entry's image resource
 * and name in an inflated row. Each ViewHolder looks up its two child views once and attaches a
 * click handler. That handler reports the tapped position and that entry's name to the
 * OnProcessingListener given at construction. The list is kept by reference, so the caller's later
 * edits to it are what the adapter reads.
 */
package com.pelbebex.spyguru.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.model.ProcessingModel;

import java.util.ArrayList;

public class ProcessingAdapter extends RecyclerView.Adapter<ProcessingAdapter.ViewHolder> {
    private ArrayList<ProcessingModel> arrModel;
    private Context context;
    private View view;
    private OnProcessingListener listener;

    public ProcessingAdapter(ArrayList<ProcessingModel> arrModel, Context context, OnProcessingListener listener) {
        this.arrModel = arrModel;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built for it.
        view = LayoutInflater.from(context).inflate(R.layout.item_processing_fragment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // getImager() has to return a drawable resource id, since setImageResource takes one.
        viewHolder.imgButton.setImageResource(arrModel.get(i).getImager());
        viewHolder.txtNameButton.setText(arrModel.get(i).getNameIMG());
    }

    @Override
    public int getItemCount() {
        return arrModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgButton;
        private TextView txtNameButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgButton = itemView.findViewById(R.id.imgIconItem);
            txtNameButton = itemView.findViewById(R.id.txtNameIMG);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves made since the row
                    // was bound; a row being removed or laid out again has none, and its tap is
                    // dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The name comes from the model list rather than the TextView, so the
                        // listener gets the list's value at the moment of the tap.
                        listener.onClickProcessing(getAdapterPosition(), arrModel.get(getAdapterPosition()).getNameIMG());
                    }
                }
            });
        }

    }

    /**
     * Called once for each tap on a row that still has an adapter position, with that index and
     * the row's name.
     */
    public interface OnProcessingListener {
        void onClickProcessing(int position, String nameIMG);
    }

}
