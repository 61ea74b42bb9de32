// Stand-in for the base library's view holder used with BaseQuickRecycleAdapter: finds a row's
// views by id (cached, as SuperViewHolder does) and sets texts.
package com.mrxmgd.baselib.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends SuperViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
