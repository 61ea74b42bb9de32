/*
 * Screen showing the user's invite earnings: three summary counts at the top and a paged list of
 * reward entries below. onCreate binds views, sizes the status-bar spacer, builds the list in
 * initView, and then requests page 1. Pull-to-refresh resets pageIndex to 1 and reloads both the
 * list and the user summary. Load-more requests the page that pageIndex currently names. Both
 * network paths re-serialize the response, pass it through ResponseDecoder, and parse the decoded
 * ResultBean's result string with Gson.
 */
package com.ixrelin.wallet.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.PrizeDetailsBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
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
import com.mrxmgd.baselib.recyclerview.divider.RecycleViewDivider;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class PrizeDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_rnzhen)
    TextView tvRnzhen;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    BaseQuickLRecyclerAdapter<PrizeDetailsBean> adapter;

    /**
     * The next page to request, 1-based. It is reset to 1 on refresh and incremented only after a
     * successful page, so a failed load retries the same page.
     */
    int pageIndex = 1;

    private void initView() {


        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);

        // Filled from the cached user info so the header shows values at once; loadUserInfo later
        // overwrites the same three views with fresh server data.
        tvTotal.setText(application.getUserInfo().getRecommended_income());
        tvRecommended.setText(application.getUserInfo().getRecommended_num() + getResources().getString(R.string.PrizeDetailsA_Toast));
        tvRnzhen.setText(application.getUserInfo().getActive_num() + getResources().getString(R.string.PrizeDetailsA_Toast));

        // Row adapter: each row shows one PrizeDetailsBean's str, ctime and amount in three text
        // views of layout_item_prizedetails.
        adapter = new BaseQuickLRecyclerAdapter<PrizeDetailsBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_prizedetails;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView timeText = holder.getView(R.id.tv_deta_time);
                TextView leixinText = holder.getView(R.id.tv_deta_leixin);
                TextView suliangText = holder.getView(R.id.tv_deta_suliang);
                PrizeDetailsBean bean = getDataList().get(position);
                // Appending "" forces the String overload of setText, so a numeric field is shown
                // as text and not taken as a resource id.
                leixinText.setText(bean.getStr() + "");
                timeText.setText(bean.getCtime() + "");
                suliangText.setText(bean.getAmount() + "");
            }
        };

        // setStyle returns the view it styles, and that return value replaces the field, so later
        // calls act on the result.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.colorDivider)));

        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(lRecyclerAdapter);

        // Refresh starts over from page 1. Because pageIndex is 1, loadPrizeList shows the loading
        // dialog and clears the old rows when the reply arrives.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPrizeList();
                loadUserInfo();
            }
        });

        // Load-more uses whatever page the last success advanced pageIndex to.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPrizeList();
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

    }


    private void loadUserInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("token", application.getToken());

        apiService.getUserInfo(paramsMap).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int result) {

                // Only failures reported with the ERROR result show their message; other result
                // kinds stay silent here.
                if (result == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PrizeDetailsActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The typed response is turned back into JSON, decoded, and parsed as a
                // ResultBean. Its result is itself a JSON string that is parsed again into
                // UserInfoBean.
                String responseJson = new Gson().toJson(response);
                Gson gson = new Gson();
                ResultBean result = gson.fromJson(ResponseDecoder.decode(responseJson, PrizeDetailsActivity.this.context), ResultBean.class);

                UserInfoBean bean = new Gson().fromJson(result.getResult(), UserInfoBean.class);


                tvTotal.setText(bean.getRecommended_income());
                tvRecommended.setText(bean.getRecommended_num() + PrizeDetailsActivity.this.context.getResources().getString(R.string.PrizeDetailsA_Toast));
                tvRnzhen.setText(bean.getActive_num() + PrizeDetailsActivity.this.context.getResources().getString(R.string.PrizeDetailsA_Toast));
            }

        });
    }

    private void loadPrizeList() {
        // The blocking dialog appears only for the first page, so scrolling to load more does not
        // cover the list.
        if (pageIndex == 1)
            loadingDialog.show();
        // Page size 20 must match the 20 used in setNoMore and refreshComplete below.
        apiService.listInviteFlow(application.getToken(), pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(this.context) {
            @Override
            public void onError(int errorType, String errorMessage, int errorResult) {
                if (errorResult == CallbackResult.ERROR.ordinal())
                    Toast.makeText(PrizeDetailsActivity.this.context, errorMessage, Toast.LENGTH_SHORT).show();

                loadingDialog.dismiss();
                // Ends the refresh or load-more indicator on error too, so the list can be pulled
                // again.
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onSuccess(BaseDictResponse baseDictResponse) {
                String JsonData = new Gson().toJson(baseDictResponse);
                Gson gson = new Gson();
                ResultBean result = gson.fromJson(ResponseDecoder.decode(JsonData, PrizeDetailsActivity.this.context), ResultBean.class);


                // The decoded result must be a JSON array; getAsJsonArray throws
                // IllegalStateException for any other JSON shape.
                JsonArray jsonArray = new JsonParser().parse(result.getResult()).getAsJsonArray();


                Gson gson1 = new Gson();
                ArrayList<PrizeDetailsBean> beans = new ArrayList<>();
                for (JsonElement jsons : jsonArray) {
                    PrizeDetailsBean bean = gson1.fromJson(jsons, PrizeDetailsBean.class);
                    beans.add(bean);
                }

                ivHint.setVisibility(View.GONE);
                // On page 1 the old rows are dropped before adding, so a refresh replaces the list
                // instead of appending to it.
                if (pageIndex == 1) {

                    adapter.clear();
                }
                loadingDialog.dismiss();
                adapter.addAll(beans);


                // The empty hint is checked against the whole list after adding. A short later
                // page never shows it, but an empty first page does.
                if (adapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                // Example: page 1 returns 20 rows, so pageIndex becomes 2 and more loading stays
                // on. Page 2 returns 7 rows, so pageIndex becomes 3 and setNoMore(true) stops
                // further loads.
                pageIndex++;

                // a page shorter than the page size means there is nothing more to load
                recyclerView.setNoMore(beans.size() < 20);
                recyclerView.refreshComplete(20);

            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);

                loadingDialog.dismiss();
                // A ColorDrawable made with no color has color 0, which is fully transparent, so
                // the network dialog's window background is cleared.
                networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_details);
        ButterKnife.bind(this);
        // Sets the spacer at the top to the status bar's height so the title bar sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // initView must run before loadPrizeList because the reply callbacks use adapter and the
        // styled recyclerView it sets up.
        initView();
        loadPrizeList();

    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked() {
        finish();
    }
}
