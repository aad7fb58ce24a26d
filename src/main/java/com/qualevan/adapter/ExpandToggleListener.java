/*
 * Toggles one intro between collapsed and expanded when its row is clicked. It reads the row's map
 * from the adapter reached through the task, then updates the holder's icons and line count. It
 * also stores "isOpen" and "lines" in that map, so DelicacyAdapter.getView redraws the same state
 * later.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class ExpandToggleListener implements View.OnClickListener
{
    private final int position;
    private final int lineCount;
    private final DelicacyAdapter.ViewHolder holder;
    final DelicacyLineCountTask task;

    ExpandToggleListener(DelicacyLineCountTask task, int position, DelicacyAdapter.ViewHolder holder, int lineCount)
    {
        this.task = task;
        this.position = position;
        this.holder = holder;
        this.lineCount = lineCount;
    }

    @Override
    public void onClick(View v)
    {
        Map<String, Object> item = task.owner.data.get(position);
        // The flag may be stored as a string or as a Boolean, and toString makes both readable.
        if (!Boolean.valueOf(item.get("isOpen").toString())) {

             /* 展开 */
            holder.introView.setLines(lineCount);
            holder.openIcon.setVisibility(View.GONE);
            holder.closeIcon.setVisibility(View.VISIBLE);

            item.put("isOpen", true);
            item.put("lines", lineCount);

            // The same map object is removed and reinserted at its own index, so the list's size
            // and order stay the same.
            task.owner.data.remove(position);
            task.owner.data.add(position, item);

        }
        else {

             /* 折叠 */
            holder.introView.setLines(4);
            holder.openIcon.setVisibility(View.VISIBLE);
            holder.closeIcon.setVisibility(View.GONE);

            item.put("isOpen", false);
            item.put("lines", 4);

            task.owner.data.remove(position);
            task.owner.data.add(position, item);

        }
    }
}
