/*
 * Defers the intro line count check for one DelicacyAdapter row to onPostExecute, which AsyncTask
 * runs on the main thread after the empty background step, once getView has returned. Depending on
 * the count, it either hides the toggle area or shows it and makes the whole row clickable through
 * an ExpandToggleListener.
 */
package com.qualevan.adapter;

import android.os.AsyncTask;
import android.view.View;

import java.util.Map;

class DelicacyLineCountTask extends AsyncTask<Void, Void, Void>
{
    private final int position;
    private final DelicacyAdapter.ViewHolder holder;
    final DelicacyAdapter owner;

    DelicacyLineCountTask(DelicacyAdapter owner, int position, DelicacyAdapter.ViewHolder holder)
    {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showExpandButton(result);
    }

    protected void showExpandButton(Void result)
    {
        Map<String, Object> item = owner.data.get(position);

        int count = holder.introView.getLineCount();

        // Four lines is the collapsed height. For example, a six-line intro shows the toggle, and
        // the listener receives 6 as its expanded height.
        if (count <= 4) {
            /* 内容不超过4行，隐藏折叠按钮 */
            holder.feeLayout.setVisibility(View.GONE);
        } else {
            holder.feeLayout.setVisibility(View.VISIBLE);

            holder.rowLayout.setOnClickListener(new ExpandToggleListener(this, position, holder, count));

        }
    }

    protected Void loadInBackground(Void params[])
    {
        return null;
    }

}
