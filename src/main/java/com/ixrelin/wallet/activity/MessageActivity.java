/*
 * Shows a paged list of messages. Opening it clears the unread state: it posts "onMessage" on
 * EventBus (which hides MainActivity's badge), zeroes the stored count and calls
 * ActivityTracker.updateBadge with "0", then loads page 1. loadMessages asks for 20 items per
 * page, decodes the response through ResponseDecoder into a ResultBean whose result string is a
 * JSON array of MessageBean, and appends the items. pageIndex advances after each success, a
 * pull-to-refresh resets it to 1, and load-more reuses it. Tapping a row opens its url in
 * WebActivity.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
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
import com.ixrelin.wallet.bean.MessageBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.util.ActivityTracker;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    /**
     * Next 1-based page to request; after two successful loads it is 3.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        //状态栏高度+导航栏高度
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // Read before any back handling can run; a missing extra means false.
        fromMain = getIntent().getBooleanExtra("isf", false);
        initialize();
        loadMessages();
    }

    BaseQuickLRecyclerAdapter<MessageBean> adapter;

    private void initialize() {
        EventBus.getDefault().post("onMessage");
        application.setMessageCount(0);
        ActivityTracker.updateBadge(context, this.getClass(), true, "0", true);
        titleBarTvTitle.setText(R.string.MessageA_Title);
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        adapter = new BaseQuickLRecyclerAdapter<MessageBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_message;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                ImageView iv_type = holder.getView(R.id.iv_type);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                MessageBean message = getDataList().get(position);
                // Type 1 gets the system icon; every other type gets the transfer icon.
                int resId = message.getType() == 1 ? R.mipmap.ic_system : R.mipmap.ic_message_transfer;
                iv_type.setImageResource(resId);
                tv_title.setText(message.getType_text());
                // Concatenating with "" turns the values into text for setText.
                tv_time.setText(message.getSend_time() + "");
                tv_content.setText(message.getContent() + "");
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.colorDivider)));
        // The view returned by setStyle replaces the field, so later calls configure that
        // instance.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LRecyclerViewAdapter recyclerViewadapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerViewadapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces rather than appends.
                pageIndex = 1;
                loadMessages();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        recyclerViewadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes straight into the adapter's data list.
                String path = adapter.getDataList().get(position).getUrl();
                startActivity(new Intent(context, WebActivity.class).putExtra("url", path));
            }
        });
    }

    /**
     * 加载推送消息
     */
    private void loadMessages() {
        // The loading dialog is shown only for page 1, that is, the first load and refreshes, not
        // load-more.
        if (pageIndex == 1) loadingDialog.show();
        apiService.listMessages(application.getToken(), pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int callbackResult) {
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
                // Ends the refresh or load-more state even on error, so the list does not stay in
                // its loading state.
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The response is written back to JSON, passed through ResponseDecoder and read as
                // a ResultBean, and its result string is then parsed as a JSON array.
                String str = new Gson().toJson(response);
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(ResponseDecoder.decode(str, context), ResultBean.class);
                JsonArray jsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                List<MessageBean> messages = new ArrayList<>();
                for (JsonElement jsonObject : jsonArray) messages.add(gson.fromJson(jsonObject, MessageBean.class));
                ivHint.setVisibility(View.GONE);
                if (pageIndex == 1) adapter.clear();
                loadingDialog.dismiss();
                adapter.addAll(messages);
                // The empty-state image is shown only when the whole list, not just this page, is
                // empty.
                if (adapter.getDataList().size() == 0) ivHint.setVisibility(View.VISIBLE);
                // Advanced only on success, so a failed page is requested again on the next
                // load-more.
                pageIndex++;
                // A page shorter than 20 marks the end. Example: 12 items sets no-more to true;
                // exactly 20 leaves it false, so another load runs and may return 0.
                recyclerView.setNoMore(messages.size() >= 20 ? false : true);
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);
                loadingDialog.dismiss();
                // networkDialog is inherited; its window gets a default ColorDrawable, which is
                // transparent.
                networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }

    //fromMain：消息中心页面来源，true:main
    private Boolean fromMain;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromMain) {
                startActivity(new Intent(context, MainActivity.class));
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked() {
        if (fromMain) {
            startActivity(new Intent(context, MainActivity.class));
        } else {
            finish();
        }
    }
}
