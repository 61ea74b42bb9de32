/*
 * Shows the detail screen for one currency: a balance header, a paged list of its transactions,
 * and buttons for recharge, layout_extra, transfer and receive. Each server call sends the user's
 * token and the currency code. Each success handler passes the response through ResponseDecoder
 * and reads the result string of a ResultBean. The balance reloads on every onResume. Transactions
 * load in pages of 20 tracked by page, which pull-to-refresh resets and load-more advances.
 * Recharge and receive first fetch an address and then open RechargeActivity or CollectionActivity
 * with it.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.TransactionRecordBean;
import com.ixrelin.wallet.dialog.HintDialog;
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
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class CurrencyActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_currency_title)
    TextView tvTitle;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.layout_recharge)
    LinearLayout layoutRecharge;
    @BindView(R.id.layout_extra)
    LinearLayout layoutExtra;
    @BindView(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @BindView(R.id.layout_receipt)
    LinearLayout layoutReceipt;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Comes from the "currency" extra. loadBalance parses into a separate local object, so this
     * bean keeps the values the screen was launched with.
     */
    CurrencyBean currencyBean;
    /**
     * Next page to request, counted from 1; each successful load increases it and pull-to-refresh
     * sets it back to 1.
     */
    int page = 1;
    HintDialog dialogFactory;
    BaseQuickLRecyclerAdapter<TransactionRecordBean> adapter;
    Dialog errorDialog;
    Dialog extraDialog;

    private void initViews() {
        dialogFactory = new HintDialog(this);
        tvTitle.setText(currencyBean.getShort_name());
        // This call only enqueues the request. Its success handler uses adapter, which is assigned
        // just below, so that assignment must stay in this method.
        loadTransactions();
        adapter = new BaseQuickLRecyclerAdapter<TransactionRecordBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_transaction_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvContent = holder.getView(R.id.tv_content);
                ImageView ivType = holder.getView(R.id.iv_type);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvAmount = holder.getView(R.id.tv_amount);
                TransactionRecordBean recordBean = getDataList().get(position);
                tvContent.setText(recordBean.getStr());
                tvTime.setText(recordBean.getCtime());
                String color;
                // Type 1 is shown as income with a "+" prefix in #857dd5. Every other type is
                // shown as expenditure with "-" in #e26153, so amount 5 with type 2 reads "-5".
                if (recordBean.getType() == 1) {
                    ivType.setImageResource(R.mipmap.ic_income);
                    tvAmount.setText("+" + recordBean.getAmount());
                    color = "#857dd5";
                } else {
                    ivType.setImageResource(R.mipmap.ic_expenditure);
                    tvAmount.setText("-" + recordBean.getAmount());
                    color = "#e26153";
                }
                tvAmount.setTextColor(Color.parseColor(color));
            }
        };
        // setStyle returns the view to use, so the field is reassigned before the layout manager
        // and adapter are attached.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The wrapping adapter provides refresh, load-more and item clicks, while the inner
        // adapter holds the data list read by onBindItemHolder.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, so onSuccess clears the old rows before adding
                // new ones.
                page = 1;
                loadTransactions();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTransactions();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped record to the details screen through the "transactionBean"
                // extra.
                startActivity(new Intent(context, TransactionDetailsActivity.class).putExtra("transactionBean", adapter.getDataList().get(position)));
            }
        });
    }

    /**
     * 获取地址，用于充值或收款
     */
    private void fetchAddress(String type) {
        // A type of "1" opens RechargeActivity and any other value opens CollectionActivity. The
        // loading dialog stays up until onError or onSuccess dismisses it.
        loadingDialog.show();
        apiService.createWallet(application.getUserInfo().getToken(), currencyBean.getCurrency()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int callbackResult) {
                // A message is shown only for the ERROR outcome; other outcomes just close the
                // dialog.
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                loadingDialog.dismiss();
                String s = ResponseDecoder.decode(new Gson().toJson(response), context);
                ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                // The next screen receives a new bean holding only currency, short_name and the
                // fetched address, not the full currencyBean.
                CurrencyBean recharge = new CurrencyBean();
                recharge.setCurrency(currencyBean.getCurrency());
                recharge.setShort_name(currencyBean.getShort_name());
                // Removes every double quote from the result, so a result holding a quoted string
                // becomes the bare address.
                String address = resultBean.getResult().replaceAll("\"", "");
                recharge.setAddress(address);
                if (type.equals("1")) {
                    startActivity(new Intent(context, RechargeActivity.class).putExtra("currency", recharge));
                } else {
                    startActivity(new Intent(context, CollectionActivity.class).putExtra("currency", recharge));
                }
            }

        });
    }

    /**
     * 获取交易记录
     */
    private void loadTransactions() {
        // Requests the current page with 20 rows, which is the same size used below to decide
        // whether more pages exist.
        apiService.listAccountFlow(application.getToken(), currencyBean.getCurrency(), page, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int callbackResult) {
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // Stops the refresh or load-more indicator even when the request fails.
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                String s = ResponseDecoder.decode(new Gson().toJson(response), context);
                ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                // The result string is itself a JSON array, and each element becomes one
                // TransactionRecordBean.
                JsonArray asJsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<TransactionRecordBean> list = new ArrayList<>();
                for (JsonElement json : asJsonArray) {
                    list.add(gson.fromJson(json, TransactionRecordBean.class));
                }
                ivHint.setVisibility(View.GONE);
                // On the first page the new rows replace the list; on later pages they are
                // appended.
                if (page == 1) {
                    adapter.clear();
                }
                loadingDialog.dismiss();
                adapter.addAll(list);
                // The hint image is shown only when the combined list is still empty after this
                // page is added.
                if (adapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                page++;
                // A short page ends paging. For example, page 1 returning 20 rows leaves load-more
                // on and moves page to 2; a following reply of 7 rows moves page to 3 and sets
                // no-more.
                recyclerView.setNoMore(list.size() < 20);
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The base handler runs first; the network error dialog is then kept and given a
                // transparent background.
                errorDialog = networkDialog.getDialog();
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }

    /**
     * 获取资产
     */
    private void loadBalance() {
        apiService.getBalanceDetail(application.getToken(), currencyBean.getCurrency()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int callbackResult) {
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                String s = ResponseDecoder.decode(new Gson().toJson(response), context);
                ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                // This local variable shadows the field, so the parsed balance is only displayed
                // and never stored.
                CurrencyBean currencyBean = new Gson().fromJson(resultBean.getResult(), CurrencyBean.class);

                tvAsset.setText(currencyBean.getBalance() + " " + currencyBean.getShort_name());
                tvTotalPrice.setText(currencyBean.getValue());
                // Shows the AddrActivity_hint label, a colon, the can_balance amount and the short
                // name.
                tvBalance.setText(getResources().getString(R.string.AddrActivity_hint) + ":" + currencyBean.getCan_balance() + " " + currencyBean.getShort_name());
            }

        });
    }

    private void showExtraDialog() {
        // Called whenever the extra or transfer action is not enabled for this currency.
        extraDialog = dialogFactory.getDialog();
        extraDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        // Views must be bound before layoutStatus is sized, and currencyBean must be read before
        // initViews uses it.
        ButterKnife.bind(this);
        //设置状态栏高度
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        currencyBean = (CurrencyBean) getIntent().getSerializableExtra("currency");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the header shows a freshly loaded balance.
        loadBalance();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_recharge, R.id.layout_extra, R.id.layout_transfer, R.id.layout_receipt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_recharge:
                // Recharge and receive share fetchAddress; the argument chooses which screen opens
                // once the address arrives.
                fetchAddress("1");
                break;
            case R.id.layout_extra:
                // Only a takeout_status of "1" opens PutForwardActivity with the full bean; any
                // other value shows the hint dialog instead.
                if (currencyBean.getTakeout_status().equals("1")) {
                    startActivity(new Intent(context, PutForwardActivity.class).putExtra("currency", currencyBean));
                    return;
                }
                showExtraDialog();
                break;
            case R.id.layout_transfer:
                // Uses the same check as above, but reads transfer_status and opens
                // TransferActivity.
                if (currencyBean.getTransfer_status().equals("1")) {
                    startActivity(new Intent(context, TransferActivity.class).putExtra("currency", currencyBean));
                    return;
                }
                showExtraDialog();
                break;
            case R.id.layout_receipt:
                fetchAddress("2");
                break;
        }
    }

}
