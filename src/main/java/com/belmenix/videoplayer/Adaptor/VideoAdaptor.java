/*
 * Supplies one row per video to a ListView, showing each entry's title in the platform's
 * single-line list item. The constructor stores the list in a static field, so whichever adapter
 * was built last decides which list VideoPlayerActivity indexes into.
 */
package com.belmenix.videoplayer.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class VideoAdaptor extends BaseAdapter {
    // VideoPlayerActivity reads the list here by the index HomeActivity hands it.
    public static ArrayList<VideoModel> arrayListVideo;
    Context context;

    public VideoAdaptor(Context context, ArrayList<VideoModel> arrayListVideo) {
        this.context = context;
        // Every construction overwrites the shared list. Both HomeActivity's load and the player
        // test's setup rely on this side effect.
        VideoAdaptor.arrayListVideo = arrayListVideo;
    }

    @Override
    public int getCount() {
        return arrayListVideo.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is offered. The root of
            // simple_list_item_1 is a TextView, which the cast below needs.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(arrayListVideo.get(position).getStr_title());
        return convertView;
    }
}
