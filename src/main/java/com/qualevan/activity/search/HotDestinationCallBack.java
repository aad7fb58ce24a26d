/*
 * Binds the hot-destination response onto SearchHomeFragment: the header title and two info lines,
 * then each of the eight tiles' text, icon, background and click handler. Tiles 0–3 get handlers
 * that toggle the first sub-pane, and tiles 4–7 get handlers that toggle the second; all of them
 * reach the panes through the fragment field. Finally a task posted on tile 1 opens the first pane
 * by default.
 */
package com.qualevan.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.search.HotDestinationList;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class HotDestinationCallBack extends BaseCallBack {

    final SearchHomeFragment fragment;

    HotDestinationCallBack(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSuccess(Object obj) {
        onDestinationsLoaded((HotDestinationList) obj);
    }

    @Override
    public void onFailure(String error) {
    }

    public void onDestinationsLoaded(HotDestinationList responseBean) {
        HotDestinationList.MddTitle title = responseBean.data.MddTitle;
        fragment.titleBar.setTitle(title.Title);
        fragment.searchInfo1.setText(title.HeadTitle);
        fragment.searchInfo2.setText(title.SubTitle);
        ArrayList<HotDestinationList.HotDestination> destinations = responseBean.data.DestinationList;
        // The loop runs over the tile views, which number eight after initView, so the response
        // list needs at least that many entries or get(i) throws. The two icon arrays are sized
        // for the same eight tiles.
        int count = fragment.destinationViews.size();
        for (int i = 0; i < count; i++) {
            HotDestinationList.HotDestination destination = destinations.get(i);
            View itemView = fragment.destinationViews.get(i);
            TextView title1 = (TextView) itemView.findViewById(R.id.text);
            ImageView image = (ImageView) itemView.findViewById(R.id.img);
            title1.setText(destination.Title);
            image.setImageResource(SearchOptions.categoryIcons[i]);
            itemView.setBackgroundResource(SearchOptions.destinationIcons[i]);
            if (i < 4) {
                itemView.setOnClickListener(new DestinationItemClickListener(this, destination, i));
            } else {
                itemView.setOnClickListener(new MoreDestinationClickListener(this, destination));
            }
        }
        View targetView = fragment.destinationViews.get(1);
        targetView.post(new FirstDestinationPostTask(this, targetView, responseBean));
    }

}
