/*
 * Shows animal entries as cards with an image, a name, the getTropicallevel text and a mass.
 * Tapping a card's ringtone area opens Play_Ringtone with that entry. Position 1 gets its own view
 * type, whose layout hosts a native ad through AdManager and shows only while a network is active.
 * The view type from getItemViewType decides which layout onCreateViewHolder inflates and how
 * onBindViewHolder casts the holder, so the two must stay in step.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Play_Ringtone;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Data;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.AdManager;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;

public class Recycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    ArrayList<Data> animal_data;


    public Recycler_Adapter(Context context, ArrayList<Data> animal_data) {

        this.context = context;
        this.animal_data = animal_data;

        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemCount() {

        return animal_data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        // LAYOUT_HEADER rows use templete_ad. Every other view type uses recycler_item.
        if (viewType == LAYOUT_HEADER) {
            v = inflater.inflate(R.layout.templete_ad, viewGroup, false);
            holder = new Recycler_Adapter.MyViewHolderHeader(v);
        } else {
            v = inflater.inflate(R.layout.recycler_item, viewGroup, false);
            holder = new Recycler_Adapter.ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // The check uses the holder's own view type, so the cast to MyViewHolderHeader or
        // ViewHolder matches the holder that onCreateViewHolder built.
        if (holder.getItemViewType() == LAYOUT_HEADER) {
            initViews((MyViewHolderHeader) holder);
        } else {
            ViewHolder view_holder = (ViewHolder) holder;
            view_holder.tvTitle.setText(animal_data.get(i).getName());
            view_holder.tvTropologicalname.setText(animal_data.get(i).getTropicallevel());
            view_holder.tvMass.setText(animal_data.get(i).getMass());
            // Glide loads the image asynchronously into the recycled ImageView and replaces any
            // image left from an earlier row.
            Glide.with(context).load(animal_data.get(i).getImgurl()).into(view_holder.ivImage);

            view_holder.ringtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Play_Ringtone.class);
                    // The whole Data object is sent as the array extra, which putExtra accepts
                    // only for a Parcelable or Serializable type.
                    intent.putExtra("array", animal_data.get(i));
                    context.startActivity(intent);

                }
            });
        }
    }

    private void initViews(MyViewHolderHeader myViewHolderHeader) {

        // Without a network the ad container is set to GONE, so the row takes no space instead of
        // showing an empty box.
        if (isNetworkConnected()) {
            AdManager.ShowNativeAdvance(context, myViewHolderHeader.relativeLayout);
            myViewHolderHeader.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            myViewHolderHeader.relativeLayout.setVisibility(View.GONE);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected. A null from getActiveNetworkInfo means there is
        // none.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 1 gets the ad layout. Index 0 and every index from 2 up are animal rows.
        if (position == 1)
            return LAYOUT_HEADER;
        return LAYOUT_CHILD;
    }

    private static final int LAYOUT_HEADER = 0;
    private static final int LAYOUT_CHILD = 1;

    class MyViewHolderHeader extends RecyclerView.ViewHolder {
        TemplateView my_template;
        RelativeLayout relativeLayout;

        public MyViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            my_template = itemView.findViewById(R.id.my_template);
            relativeLayout = itemView.findViewById(R.id.nativeAdsRecyclerview);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvTropologicalname;
        TextView tvMass;
        LinearLayout ringtone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTropologicalname = itemView.findViewById(R.id.tvTropologicalname);
            tvMass = itemView.findViewById(R.id.tvMass);
            ringtone = itemView.findViewById(R.id.ringtone);
        }
    }


}
