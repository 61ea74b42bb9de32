/*
 * Shows the address types returned by the server and opens the address list for the one the user
 * taps. onCreate binds the views and sizes the header to the status bar. initViews then builds an
 * adapter over the shared addrs list, and only after that does loadAddrs request the data, so its
 * callback always finds an adapter to notify. The success callback decodes the response and
 * refills addrs in place. The item click reads addrs at the tapped position, and the back icon
 * finishes the screen.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.AddrBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

/**
 * Lists the address types returned by listCurrencies. Tapping one opens AddrListActivity with that
 * AddrBean under the "AddrBean" extra, which AddrListActivity reads as its currentAddr.
 */
public class AddrActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter renders this exact list object, so loadAddrs must clear and fill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<AddrBean> addrs = new ArrayList<>();
    BaseQuickRecycleAdapter adapter;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    private void initViews() {
        titleBarTvTitle.setText(getResources().getString(R.string.AddrActivity_Title));
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        // Each row shows only the bean's short_name; the other AddrBean fields are carried along
        // and passed on by the click handler.
        adapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_addr_list, addrs) {
            @Override
            protected void convert(BaseViewHolder holder, final AddrBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getShort_name());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used as an index into addrs, which is correct because the
                // adapter was built on that same list.
                startActivity(new Intent(AddrActivity.this, AddrListActivity.class).putExtra("AddrBean", addrs.get(position)));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr);
        ButterKnife.bind(this);
        // The top bar gets the status bar height plus 50 dp converted by dip2px. For example, a
        // status height of 24 and a dip2px result of 100 give 124.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        // The status strip reserves exactly the status bar height, so the title row sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // initViews has to run before loadAddrs because the success callback calls
        // adapter.notifyDataSetChanged.
        initViews();
        loadAddrs();
    }

    private void loadAddrs() {
        apiService.listCurrencies(application.getToken()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int callbackResult) {
                // Only results equal to the ERROR ordinal show a toast; other failure kinds pass
                // silently and the list stays as it was.
                if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(AddrActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // Clearing first means a repeated load replaces the entries instead of appending
                // duplicates.
                addrs.clear();
                Gson gson = new Gson();
                // The typed response is turned back into JSON text so ResponseDecoder can
                // transform it before it is re-read as a ResultBean.
                String json = gson.toJson(response);
                json = ResponseDecoder.decode(json, context);
                ResultBean resultBean = gson.fromJson(json, ResultBean.class);
                JsonParser parser = new JsonParser();
                // The bean's result field is itself JSON text and must hold an array; each element
                // becomes one AddrBean.
                JsonArray array = parser.parse(resultBean.getResult()).getAsJsonArray();
                Gson gson2 = new Gson();
                ArrayList<AddrBean> list = new ArrayList<>();
                for (JsonElement element : array) {
                    list.add(gson2.fromJson(element, AddrBean.class));
                }
                addrs.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked(View view) {
        // There is one case only, since the back icon is the single view wired to this handler.
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }
}
