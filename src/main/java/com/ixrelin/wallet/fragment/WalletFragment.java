/*
 * Runs the wallet tab: it shows the total asset line and a paged list of currency balances,
 * reloads user info on every resume, and routes QR scan results and invite codes found on the
 * clipboard into dialogs and activities. Balance pages come from loadCurrencies, which tracks the
 * next page in page and keeps only the newest reply's rows in currencies. onActivityResult later
 * reads those rows to decide between a transfer and a receive dialog. loadUserInfo stores the user
 * in application before checkClipboardInvite runs, because the invite and game checks read that
 * stored user. Several dialog results share the currentDialog and gameDialog fields, so each new
 * dialog replaces the one held before.
 */
package com.ixrelin.wallet.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.activity.BRCActivity;
import com.ixrelin.wallet.activity.CurrencyActivity;
import com.ixrelin.wallet.activity.SetPwdActivity;
import com.ixrelin.wallet.activity.TransferActivity;
import com.ixrelin.wallet.activity.VoteListActivity;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseFragment;
import com.ixrelin.wallet.bean.AddrBean;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.LuckyDrawBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.bean.WelcomeImgBean;
import com.ixrelin.wallet.dialog.AddAddressDialog;
import com.ixrelin.wallet.dialog.EditNameDialog;
import com.ixrelin.wallet.dialog.GameCodeDialog;
import com.ixrelin.wallet.dialog.HintDialog;
import com.ixrelin.wallet.dialog.HintMainDialog;
import com.ixrelin.wallet.dialog.LuckyDialog;
import com.ixrelin.wallet.dialog.VoteDialog;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.util.SignUtils;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * context, application, apiService, loadingDialog and networkDialog are not declared in this
 * class, so they come from BaseFragment and must be ready before onCreateView runs.
 */
public class WalletFragment extends BaseFragment {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;
    @BindView(R.id.iv_vote)
    ImageView ivVote;
    @BindView(R.id.layout_vote)
    LinearLayout layoutVote;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Dialog helpers are built once in setupViews; the Dialog objects their getDialog calls return
     * are kept in the fields below so that later click handlers can dismiss them.
     */
    HintMainDialog welcomeDialogs;
    HintDialog receiveDialogs;
    LuckyDialog luckyDialogs;
    EditNameDialog nameDialogs;
    VoteDialog voteDialogs;
    CustomAlertDialog alertDialog;
    GameCodeDialog friendDialogs;
    AddAddressDialog addressDialogs;

    /**
     * Holds whichever dialog was opened last among the friend, welcome, lucky-draw and receive
     * dialogs; each opening overwrites it, so a dismiss always acts on the most recent one.
     */
    Dialog currentDialog;
    /**
     * Set by showAddressPicker and dismissed by submitAddress once the address is saved.
     */
    Dialog addAddressDialog;
    Dialog errorDialog;
    /**
     * Shared by the join-game confirmation and the name prompt in openGame; the handlers read the
     * field when clicked, so they act on whichever of the two was assigned last.
     */
    Dialog gameDialog;

    BaseQuickLRecyclerAdapter<CurrencyBean> currencyAdapter;
    /**
     * Next page to ask for, starting at 1. A successful load sets it to the requested page plus
     * one, and every refresh path resets it to 1.
     */
    private int page = 1;
    /**
     * Cleared at the start of each successful load, so it holds only the rows of the latest reply
     * and not the whole list shown in the adapter.
     */
    ArrayList<CurrencyBean> currencies = new ArrayList<>();
    /**
     * True only until the first successful user-info load, so the blocking loading dialog appears
     * on the first resume and not on later ones.
     */
    private boolean showLoading = true;

    /**
     * Today's date as yyyy-MM-dd, for example 2024-03-05 style text, computed once in setupViews
     * and recorded when the welcome reply arrives.
     */
    private String date;
    /**
     * Assigned in checkClipboardInvite; queryUserInfo writes to it on success, which works because
     * queryUserInfo is only started from that method after the assignment.
     */
    ClipboardManager clipboard;
    private ArrayAdapter spinnerAdapter;
    /**
     * Filled in the same order as the spinner labels, so a spinner position is also an index into
     * this list.
     */
    private ArrayList<AddrBean> currencyOptions = new ArrayList<>();
    /**
     * Stays empty until the spinner reports a selection; submitAddress sends whatever value it
     * holds at that moment.
     */
    private String selectedCurrencyId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and bound before setupViews runs, because setupViews
        // configures the bound views directly.
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Sizes the status spacer to the device's status bar height, so the content starts below
        // the bar.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible again, the list reloads from page 1, which replaces
        // the adapter contents rather than appending to them.
        if (!hidden) {
            this.page = 1;
            loadCurrencies();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched on every resume, so the vote banner, the pay-password check and the
        // clipboard invite check run again each time the screen returns.
        loadUserInfo();
    }

    private void setupViews() {
        Calendar c = Calendar.getInstance();
        // Pattern yyyy-MM-dd uses the default locale and time zone of the device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(c.getTime());

        // The request starts before currencyAdapter is created below; this relies on the reply
        // arriving after setupViews has finished.
        loadCurrencies();
        loadWelcomeImage();

        friendDialogs = new GameCodeDialog(getContext());
        alertDialog = new CustomAlertDialog(getContext());
        nameDialogs = new EditNameDialog(getContext());
        receiveDialogs = new HintDialog(getContext());
        luckyDialogs = new LuckyDialog(getContext());
        addressDialogs = new AddAddressDialog(getContext());
        voteDialogs = new VoteDialog(getContext());

        welcomeDialogs = new HintMainDialog(getContext());
        // Each row reads its data from the adapter's own list at the bound position, not from the
        // currencies field.
        currencyAdapter = new BaseQuickLRecyclerAdapter<CurrencyBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_currency;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, final int position) {
                CircleImageView imageView = holder.getView(R.id.iv_cover);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvBalance = holder.getView(R.id.tv_balance);
                TextView tvValue = holder.getView(R.id.tv_value);

                // The app logo is shown while the cover loads and also when loading fails.
                Picasso.with(mContext)
                        .load(currencyAdapter.getDataList().get(position).getCover())
                        .error(R.mipmap.img_logo)
                        .placeholder(R.mipmap.img_logo)
                        .into(imageView);

                tvName.setText(currencyAdapter.getDataList().get(position).getShort_name());
                tvBalance.setText(currencyAdapter.getDataList().get(position).getBalance());
                tvValue.setText(currencyAdapter.getDataList().get(position).getValue());
            }
        };

        // setStyle returns the view to use, so the field is reassigned with its result before any
        // further setup.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(currencyAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // The list sits inside the NestedScrollView, so its own scrolling, pull refresh and
        // load-more are turned off; refreshing comes from swipeRefreshLayout instead.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCurrencies();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCurrencies();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A currency value of "1" opens BRCActivity; any other value opens the general
                // CurrencyActivity. Both receive the tapped bean as the "currency" extra.
                if(currencyAdapter.getDataList().get(position).getCurrency().equals("1")){
                    startActivity(new Intent(context, BRCActivity.class).putExtra("currency", currencyAdapter.getDataList().get(position)));
                }else {
                    startActivity(new Intent(context, CurrencyActivity.class).putExtra("currency", currencyAdapter.getDataList().get(position)));
                }
            }
        });

        // Because the list is inside a scroll view, the swipe gesture may only start when that
        // scroll view is at its top, meaning scrollY is 0.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return nestedScrollView.getScrollY() > 0;
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCurrencies();
                // The spinner is stopped right away instead of when the reply arrives, so it never
                // waits for loadCurrencies to finish.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Looks up the owner of an invite code taken from the clipboard. If the user exists, it opens
     * the friend dialog, where the user can add the friend and then enter the game.
     */
    private void queryUserInfo(final String code) {
        application.setRequestPath("gameuser/userinfobycode/");
        // Sets the request path before the call, and signs a string built from the application
        // token. The header token comes from the stored user info instead.
        application.gameApi.submitCode(application.getUserInfo().getToken(), code, SignUtils.sign("token" + application.getToken() + "YOUR_SIGN_SECRET"))
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {
                        // The whole response is serialized back to JSON and passed through
                        // ResponseDecoder; the decoded result string is then parsed as the user
                        // record.
                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);
                        final AddrBean bean = new Gson().fromJson(baseResult.getResult(), AddrBean.class);

                        // A result that serializes to an empty object means no user matched the
                        // code, and no dialog is shown.
                        if (!new Gson().toJson(result.getResult()).equals("{}")) {
                            // Overwriting the clipboard with a single space removes the '&', so
                            // the next checkClipboardInvite call on resume does not find the same
                            // invite again.
                            clipboard.setText(" ");
                            currentDialog = friendDialogs.getDialog();
                            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

                            final TextView name = (TextView) currentDialog.findViewById(R.id.tv_name);
                            final ImageView add = (ImageView) currentDialog.findViewById(R.id.iv_add);
                            add.setVisibility(View.VISIBLE);

                            Button mEnter = (Button) currentDialog.findViewById(R.id.btn_game);

                            name.setText(bean.getName());

                            // When the user is already a friend, the add button is hidden. The
                            // Enter button then goes straight to the game.
                            if (bean.getFriend().equals("1")) {
                                add.setVisibility(View.GONE);
                            }

                            add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addFriend(code, add, false);
                                }
                            });

                            mEnter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Add-button visibility shows whether addFriend has since
                                    // succeeded in this dialog, so a friend added moments ago also
                                    // skips the confirmation.
                                    if (bean.getFriend().equals("1") || add.getVisibility() == View.GONE) {
                                        currentDialog.dismiss();
                                        openGame();
                                    } else {
                                        // In this confirmation, Enter opens the game without
                                        // adding the friend, while Cancel adds the friend and
                                        // opens the game once that succeeds.
                                        gameDialog = alertDialog.showDialog(getResources().getString(R.string.WalletFragment_hint3), getResources().getString(R.string.WalletFragment_hint4), getResources().getString(R.string.WalletFragment_hint5), true);
                                        TextView title = (TextView) gameDialog.findViewById(R.id.tv_title);
                                        title.setVisibility(View.VISIBLE);
                                        gameDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                gameDialog.dismiss();
                                                currentDialog.dismiss();
                                                openGame();
                                            }
                                        });

                                        gameDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                gameDialog.dismiss();
                                                currentDialog.dismiss();
                                                addFriend(code, add, true);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        //此处不提示错误
                    }
                });
    }

    /**
     * On success it hides the given view, which is the add button, so later checks treat the user
     * as a friend; when openGame is true, it then opens the game.
     */
    private void addFriend(String code, final View view, final Boolean openGame) {
        application.setRequestPath("gameuser/addfriend");
        application.gameApi.addFriend(application.getUserInfo().getToken(), code, SignUtils.sign("token" + application.getToken() + "YOUR_SIGN_SECRET"))
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_1), Toast.LENGTH_SHORT).show();
                        view.setVisibility(View.GONE);
                        if (openGame)
                            openGame();
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        // Only errors of kind ERROR show a toast; other callback results are
                        // handled silently here.
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Saves an address book entry under the chosen currency id. The second argument is passed as
     * null, and the add-address dialog closes only when the save succeeds.
     */
    private void submitAddress(String addr_name, String address, String currency) {
        loadingDialog.show();
        apiService.addAddress(application.getToken(), null, addr_name, address, currency).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                Toast.makeText(context, R.string.AddrListA_Taost_Success, Toast.LENGTH_SHORT).show();
                addAddressDialog.dismiss();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(int code, String errorMessage, int callResult) {
                if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is closed on both paths, but the address dialog stays open on
                // error so that the input can be corrected.
                loadingDialog.dismiss();
            }
        });
    }

    private void loadCurrencies() {
        // The reply is placed by the page it was asked for, even when a later load has begun.
        final int requestPage = this.page;
        apiService.listBalance(application.getToken(), requestPage, 20)
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {
                        // Clearing here makes currencies hold only this reply's rows, even when
                        // they are appended to the adapter as a later page.
                        currencies.clear();

                        // Symbol and total amount are read from the raw response before decoding;
                        // the list itself comes from the decoded result.
                        tvSymbol.setText(result.getSymbol());
                        tvAsset.setText(result.getAmount());
                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);

                        // The decoded result must be a JSON array; a non-array result makes
                        // getAsJsonArray throw before the adapter is touched.
                        JsonArray array = new JsonParser().parse(baseResult.getResult()).getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement obj : array) {
                            CurrencyBean bean = gson.fromJson(obj, CurrencyBean.class);
                            currencies.add(bean);
                        }

                        // Page 1 replaces the adapter contents, and any later page is appended
                        // after the rows already shown.
                        if (requestPage == 1) {
                            currencyAdapter.clear();
                        }

                        loadingDialog.dismiss();
                        currencyAdapter.addAll(currencies);
                        // The next page is computed from the page this reply was for. For example,
                        // a reply to page 1 sets page to 2 even if page was reset in the meantime.
                        page = requestPage + 1;
                        // The page size is 20, so a short page marks the end. For example, 13 rows
                        // give setNoMore(true), while exactly 20 rows leave more pages possible.
                        recyclerView.setNoMore(currencies.size() < 20);
                        recyclerView.refreshComplete(20);

                        // The hint row is revealed only after a successful load, so it stays
                        // hidden when the first load fails.
                        layoutHint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        // refreshComplete is also called on error, so the list leaves its
                        // refreshing state even without new data.
                        recyclerView.refreshComplete(20);

                    }

                    @Override
                    public void onFailure(Call<BaseDictResponse> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                        // On network failure, the base callback runs first and then the network
                        // dialog is taken and given a transparent background.
                        errorDialog = networkDialog.getDialog();
                        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

                    }
                });
    }

    /**
     * Sends the new name with an empty string as the first field. On success, it reloads user
     * info, and that reload closes the loading dialog opened here.
     */
    private void setGameName(String name) {
        loadingDialog.show();
        apiService.changeUserInfo(application.getToken(), "", name).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_5), Toast.LENGTH_SHORT).show();
                loadUserInfo();
            }

            @Override
            public void onError(int code, String errorMessage, int callResult) {
                if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the promotional image for the welcome dialog. Today's date is recorded as soon as
     * any successful reply arrives, even when it has no image.
     */
    private void loadWelcomeImage() {
        apiService.getWelcomeSpread(application.getToken())
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {
                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);

                        final WelcomeImgBean bean = new Gson().fromJson(baseResult.getResult(), WelcomeImgBean.class);

                        application.setWelcomeDate(date);//记录日期

                        // A null or empty image means there is nothing to promote, and no dialog
                        // is opened.
                        if (bean.getImg() != null) {
                            if (bean.getImg().length() == 0)
                                return;

                            currentDialog = welcomeDialogs.getDialog();
                            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

                            final ImageView imageView = (ImageView) currentDialog.findViewById(R.id.iv_hint);
                            Picasso.with(context).load(bean.getImg()).into(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                                        Uri uri = Uri.parse(bean.getUrl());
                                        // Web links open in an external viewer, and the custom
                                        // scheme with host "vote" closes the dialog and opens the
                                        // vote list. Any other link is ignored.
                                        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        } else if ("bear_chain".equals(uri.getScheme()) && "vote".equals(uri.getHost())) {
                                            currentDialog.dismiss();
                                            startActivity(new Intent(context, VoteListActivity.class));
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the currencies that addresses can be saved for, then opens the add-address dialog with
     * the scanned address already filled in and a spinner to pick the currency.
     */
    private void showAddressPicker(String address) {
        apiService.listCurrencies(application.getToken())
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {
                        // Cleared before refilling, so spinner positions and list indices stay
                        // aligned even after an earlier scan.
                        currencyOptions.clear();
                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);
                        JsonArray array = new JsonParser().parse(baseResult.getResult()).getAsJsonArray();
                        Gson gson = new Gson();
                        List<String> lists = new ArrayList<>();
                        for (JsonElement obj : array) {
                            AddrBean bean = gson.fromJson(obj, AddrBean.class);
                            currencyOptions.add(bean);
                            lists.add(bean.getShort_name());
                        }

                        addAddressDialog = addressDialogs.getDialog();
                        addAddressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

                        TextView confirmBtn = (TextView) addAddressDialog.findViewById(R.id.tv_enter);
                        final EditText addrAddress = (EditText) addAddressDialog.findViewById(R.id.et_addr_address);
                        final EditText addrName = (EditText) addAddressDialog.findViewById(R.id.et_addr_name);

                        addrAddress.setText(address);
                        // Moves the cursor to the end of the prefilled address text.
                        addrAddress.setSelection(addrAddress.getText().length());

                        final Spinner spCurrency = (Spinner) addAddressDialog.findViewById(R.id.spinner);
                        spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, lists);
                        spCurrency.setAdapter(spinnerAdapter);
                        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                                // Spinner entries and currency options are filled in the same loop, so a
                                // spinner position indexes currencyOptions directly.
                                selectedCurrencyId = "" + currencyOptions.get(arg2).getId();
                            }

                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                        // Selecting the first entry lets the listener store its id, so a user who
                        // never opens the spinner still submits a currency.
                        spCurrency.setSelection(0, true);


                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in order name, then address, and only the first empty
                                // field is reported; the request is sent only when both are
                                // filled.
                                if (addrName.getText().toString().length() == 0) {
                                    Toast.makeText(context, R.string.AddrListA_Taost_Name, Toast.LENGTH_SHORT).show();
                                } else if (addrAddress.getText().toString().length() == 0) {
                                    Toast.makeText(context, R.string.AddrListA_Taost_addr, Toast.LENGTH_SHORT).show();
                                } else {
                                    submitAddress(addrName.getText().toString(), addrAddress.getText().toString(), selectedCurrencyId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Redeems the prize code that onActivityResult stored in application.prizeCode; the loading
     * dialog was already shown by the caller.
     */
    private void drawLuckyPrize() {
        apiService.drawPrize(application.getUserInfo().getToken(), application.prizeCode)
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {

                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);

                        LuckyDrawBean bean = new Gson().fromJson(baseResult.getResult(), LuckyDrawBean.class);

                        // Status "1" and "3" show their image without an amount, and "2" also
                        // shows the won quantity. With any other status no dialog opens, and the
                        // loading dialog stays until the balance reload below closes it.
                        if (bean.getStatus().toString().equals("1")) {
                            loadingDialog.dismiss();
                            currentDialog = luckyDialogs.getDialog();
                            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                            TextView reward = (TextView) currentDialog.findViewById(R.id.tv_lucky);
                            reward.setVisibility(View.GONE);
                            currentDialog.findViewById(R.id.iv_lucky).setBackgroundResource(R.mipmap.ic_lucky_1);

                        } else if (bean.getStatus().toString().equals("2")) {
                            loadingDialog.dismiss();
                            currentDialog = luckyDialogs.getDialog();
                            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                            TextView reward = (TextView) currentDialog.findViewById(R.id.tv_lucky);
                            reward.setVisibility(View.VISIBLE);
                            reward.setText(bean.getQuantity());
                            currentDialog.findViewById(R.id.iv_lucky).setBackgroundResource(R.mipmap.ic_lucky_2);

                        } else if (bean.getStatus().toString().equals("3")) {
                            loadingDialog.dismiss();
                            currentDialog = luckyDialogs.getDialog();
                            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                            TextView reward = (TextView) currentDialog.findViewById(R.id.tv_lucky);
                            reward.setVisibility(View.GONE);
                            currentDialog.findViewById(R.id.iv_lucky).setBackgroundResource(R.mipmap.ic_lucky_3);

                        }

                        // Balances are reloaded from page 1 after every draw, whatever the status,
                        // so a prize shows up in the list.
                        page = 1;
                        loadCurrencies();
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the current user and stores it in application, then applies the pay-password,
     * vote-banner and clipboard-invite checks that depend on that data.
     */
    private void loadUserInfo() {
        if (showLoading)
            loadingDialog.show();

        HashMap<String, Object> obj = new HashMap<>();
        obj.put("token", application.getToken());

        apiService.getUserInfo(obj)
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onSuccess(BaseDictResponse result) {
                        showLoading = false;

                        ResultBean baseResult = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);
                        UserInfoBean userInfoBean = new Gson().fromJson(baseResult.getResult(), UserInfoBean.class);
                        // The stored user is a second, separately parsed copy of the same result,
                        // not the userInfoBean object used below.
                        application.setUserInfo(new Gson().fromJson(baseResult.getResult(), UserInfoBean.class));

                        // A value of exactly 1 sends the user to SetPwdActivity with isForgot set
                        // to true; any other value skips this.
                        if (userInfoBean.getSet_pay_password() == 1) {
                            page = 1;
                            startActivity(new Intent(context, SetPwdActivity.class).putExtra("isForgot", true));
                        }

                        // The vote section is shown only when vote_open is "1"; otherwise it is
                        // hidden and no banner is loaded.
                        if (userInfoBean.getVote_open().equals("1")) {
                            layoutVote.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(userInfoBean.getVote_banner()).into(ivVote);
                        } else {
                            layoutVote.setVisibility(View.GONE);
                        }

                        // This runs after setUserInfo because checkClipboardInvite reads game_open
                        // and the user's own invite code from the stored user.
                        checkClipboardInvite();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String errorMessage, int callResult) {
                        if (callResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Reads the invite code between the first and second '&' of the clipboard text. For example,
     * "x&AB12&y" gives "AB12", while text with only one '&' gives no code.
     */
    private void checkClipboardInvite() {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.getText() != null && clipboard.getText().toString().length() > 0
                && clipboard.getText().toString().indexOf("&") != -1) {
            String invite = clipboard.getText().toString().substring(clipboard.getText().toString().indexOf("&") + 1);
            // When the game is closed, the toast appears whenever the clipboard text contains an
            // '&', even if no full code could be read.
            if (application.getUserInfo().getGame_open().equals("1")) {
                if (invite.indexOf("&") != -1) {
                    String code = invite.substring(0, invite.indexOf("&"));
                    // The user's own invite code is skipped, so no lookup is made for it.
                    if (code.equals(application.getUserInfo().getMy_invite_code()))//不能加自己
                        return;
                    queryUserInfo(code);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_2), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enters the game only when game_open is "1". If the nickname still equals the fixed string
     * checked below, it first asks for a game name; otherwise it opens the game URL in
     * WebActivity.
     */
    private void openGame() {
        if (application.getUserInfo().getGame_open().equals("1")) {
            if (application.getUserInfo().getNickname().equals("Baer Chain")) {
                gameDialog = nameDialogs.getDialog();
                ((TextView) gameDialog.findViewById(R.id.tv_hint)).setText(getResources().getString(R.string.WalletFragment_hint6));
                final EditText etName = (EditText) gameDialog.findViewById(R.id.et_name);

                gameDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field shows a toast and keeps the dialog open; otherwise the
                        // dialog closes, the trimmed name is sent and the field is cleared.
                        if (etName.getText().toString().length() == 0) {
                            Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_3), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        gameDialog.dismiss();

                        setGameName(etName.getText().toString().trim());
                        etName.setText("");
                    }
                });

            } else {
                startActivity(new Intent(context, WebActivity.class).putExtra("url", application.getUserInfo().getGame_url()));
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_4), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the receive dialog through currentDialog, so it replaces any dialog held there before.
     */
    private void showReceiveDialog() {
        currentDialog = receiveDialogs.getDialog();
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_hint, R.id.iv_vote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                // Request code 1001 is the one that onActivityResult checks for scan results.
                startActivityForResult(new Intent(context, QRCodeScanActivity.class), 1001);
                break;
            case R.id.layout_hint:
                Toast.makeText(context, context.getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_vote:
                startActivity(new Intent(context, VoteListActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results are routed by the order of checks below: any text containing '?' is treated
        // as a typed code first, so later branches only see text without '?'.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data != null) {
                // Prefixing with "" turns a missing extra into the text "null", which matches no
                // branch and ends in the final error toast.
                String content = "" + data.getStringExtra("recode");
                if (content.indexOf("?") != -1) {
                    String header = content.substring(0, content.indexOf("?"));
                    // For a prize code, the header before '?' must be exactly "type=prize", and
                    // the whole scanned text becomes the prize code.
                    if (header.equals("type=prize")) {
                        application.prizeCode = content;
                        loadingDialog.show();
                        drawLuckyPrize();
                    } else if (header.indexOf("&") != -1 && header.substring(0, header.indexOf("&")).equals("type=get")) {
                        if (("" + application.getConfig().getTransfer()).equals("2"))
                            return;

                        if (("" + application.getConfig().getTransfer()).equals("1"))
                            showReceiveDialog();
                    }
                } else if (content.indexOf("currency") != -1 && content.indexOf("{") != -1 && content.indexOf("get") != -1) {
                    CurrencyBean bean;
                    try {
                        bean = new Gson().fromJson(content, CurrencyBean.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_6), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Matches against the latest page of rows only. If a match allows transfer
                    // ("1"), TransferActivity opens and the method returns; any other status opens
                    // the receive dialog, and the toast below still follows.
                    for (int i = 0; i < currencies.size(); i++) {
                        if (bean.getCurrency().equals(currencies.get(i).getCurrency())) {
                            if (currencies.get(i).getTransfer_status().equals("1")) {
                                startActivity(new Intent(context, TransferActivity.class).putExtra("currency", bean));
                                return;
                            } else {
                                showReceiveDialog();
                            }
                        }
                    }
                    Toast.makeText(context, bean.getShort_name() + getResources().getString(R.string.WalletFragment_Toast_6), Toast.LENGTH_SHORT).show();

                } else if (content.indexOf("ethereum:") != -1) {
                    // Drops everything up to and including the first ':'. For example,
                    // "ethereum:0xab" becomes "0xab" before the address picker opens.
                    content = content.substring(content.indexOf(":") + 1);
                    showAddressPicker(content);
                } else if (content.indexOf("0x") != -1) {
                    showAddressPicker(content);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_6), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
