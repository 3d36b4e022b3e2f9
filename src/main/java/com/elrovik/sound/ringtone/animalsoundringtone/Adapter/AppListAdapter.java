/*
 * Shows a list of apps as RecyclerView rows, each with a name and an icon, and opens that app's
 * store details page when a row is tapped. The Activity is used both as the Glide context and to
 * start the store intent. The AdsData list is kept as given and read by position, so the caller
 * must call a notify method after changing it. Every position is reported as TYPE_ITEM, so each
 * row is inflated from list_item_apps and bound through MyViewHolder.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Model.AdsData;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mcontext;
    List<AdsData> data;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AD = 1;

    public AppListAdapter(Activity mcontext, List<AdsData> list) {
        this.mcontext = mcontext;
        this.data = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v;

        // The view type from getItemViewType picks the holder class. Both branches inflate the
        // same list_item_apps layout.
        if (i == TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_apps, viewGroup, false);
            return new MyViewHolder(v);
        } else if (i == TYPE_AD) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_apps, viewGroup, false);
            return new BannerViewHolder(v);
        }
        // Any other view type fails at once with a RuntimeException rather than returning a null
        // holder.
        throw new RuntimeException("there is no type that matches the type "
                + i
                + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        try {
            // Only TYPE_ITEM rows are bound. A row of any other type keeps its inflated layout as
            // it is.
            int type = getItemViewType(i);
            if (type == TYPE_ITEM) {
                try {
                    final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                    myViewHolder.tvappname.setText(data.get(i).getAppname());
                    // A TextView must be selected for a marquee ellipsize to start scrolling long
                    // names.
                    myViewHolder.tvappname.setSelected(true);

                    // The icon is decoded at 200 by 200 pixels. DiskCacheStrategy.ALL caches both
                    // the source and the resized image, so scrolling back reuses them without a
                    // new download.
                    Glide.with(mcontext).load(data.get(i).getAppicon()).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(myViewHolder.ivAppicon);
                    myViewHolder.lout_Ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener reads the list at the position captured when the row
                            // was bound. That row's package name becomes the id query parameter of
                            // the store address.
                            String url = "https://play.google.com/store/apps/details?id=" + data.get(i).getPackagename();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mcontext.startActivity(i);
                        }
                    });


                } catch (Exception ex) {
                    // A failure while binding one row is only logged, so that row may stay partly
                    // filled while the rest of the list still shows.
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it follows any size change the
        // caller makes.
        return data.size();
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lout_Ads;
        TextView tvappname;
        ImageView ivAppicon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivAppicon = itemView.findViewById(R.id.ivAppicon);
            tvappname = itemView.findViewById(R.id.tvappname);
            lout_Ads = itemView.findViewById(R.id.lout_Ads);
        }
    }
}
