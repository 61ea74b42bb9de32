/*
 * Shows the signed-in user's votes as a paged list, twenty items per request. onCreate sizes the
 * header and status spacers, then init requests page 1 and builds the adapter. Pull-to-refresh
 * resets the page counter to 1 and reloads, while load-more requests whatever page the counter
 * holds. Each successful response refills the page buffer votes and appends it to the adapter,
 * clearing the adapter first for page 1. It then advances the counter and tells the list whether
 * more pages may exist. The back icon finishes the activity.
 */
package com.ixrelin.wallet.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.VoteBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;


public class MyVoteListActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    BaseQuickLRecyclerAdapter<VoteBean> adapter;
    /**
     * Next page to request, counting from 1; only a successful load advances it.
     */
    private int page = 1;
    /**
     * Holds only the items of the latest response; it is cleared at the start of each successful
     * load before being appended to the adapter.
     */
    ArrayList<VoteBean> votes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vote_list);
        ButterKnife.bind(this);
        // Top bar height is the status bar plus 50 dp, so the title row sits below the system bar.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        init();
    }

    private void init() {
        // The request is asynchronous, so the adapter and list set up below exist before its
        // callback runs.
        loadVotes();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText(context.getResources().getString(R.string.my_vote));

        adapter = new BaseQuickLRecyclerAdapter<VoteBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_my_vote;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvName = holder.getView(R.id.tv_name), tvVote = holder.getView(R.id.tv_vote),
                        tvTime = holder.getView(R.id.tv_time);
                // Each row reads its item from the adapter's data list at the bound position,
                // showing name, vote quantity and creation time text.
                tvName.setText(adapter.getDataList().get(position).getName());
                tvVote.setText(adapter.getDataList().get(position).getBrc_quantity());
                tvTime.setText(adapter.getDataList().get(position).getCtime_text());

            }


        };
        // The field is reassigned to whatever setStyle returns, so later calls go through that
        // instance.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next successful load clear the adapter instead of
                // appending to the old rows.
                page = 1;
                loadVotes();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVotes();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void loadVotes() {
        apiService.listMyVotes(application.getToken(), page, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int state) {
                if (state == CallbackResult.ERROR.ordinal()) {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // On error the page counter is left unchanged, so the next refresh or load-more
                // asks for the same page again; refreshComplete still ends the refresh state.
                recyclerView.refreshComplete(20);

            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                votes.clear();
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response),
                        context), ResultBean.class);
                // The decoded result string must be a JSON array; each element is mapped to a
                // VoteBean.
                JsonArray jsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson mGson = new Gson();
                for (JsonElement user : jsonArray) {
                    VoteBean vote = mGson.fromJson(user, VoteBean.class);
                    votes.add(vote);
                }
                if (page == 1) {
                    adapter.clear();
                }
                loadingDialog.dismiss();

                adapter.addAll(votes);
                adapter.notifyDataSetChanged();
                page++;
                // A page shorter than 20 marks the end. Example: page 1 returns 20 items, page
                // becomes 2 and more may load; page 2 returns 7, page becomes 3 and
                // setNoMore(true) marks the list as having no more.
                recyclerView.setNoMore(votes.size() >= 20 ? false : true);
                recyclerView.refreshComplete(20);


            }
        });
        }
    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

}
