/*
 * Shows the game banner of the logged-in user and opens the game page on a tap. showGame runs when
 * the view is created and each time the tab is shown again. openGame reads the user's game_open
 * flag and opens game_url in WebActivity; otherwise it shows a "not open" toast.
 */
package com.ixrelin.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.base.BaseFragment;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

/**
 * The game tab: the user's game entry (its banner); a tap opens game_url in WebActivity, as the
 * wallet tab does, while the game is open for the user.
 */
public class GameFragment extends BaseFragment {

    ImageView ivGame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, container, false);
        // Sets the height of the layout_status view to the status bar height, so the tab content
        // starts below the bar.
        v.findViewById(R.id.layout_status).getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        ivGame = (ImageView) v.findViewById(R.id.iv_game);
        ivGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame();
            }
        });
        showGame();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs are switched by hiding and showing fragments, so this reloads the banner from the
        // current user info each time the tab comes back.
        if (!hidden)
            showGame();
    }

    private void showGame() {
        UserInfoBean user = application.getUserInfo();
        // With no user or an empty banner address, nothing is loaded and the image keeps what it
        // already shows.
        if (user != null && user.getGame_banner() != null && user.getGame_banner().length() > 0)
            Picasso.with(context).load(user.getGame_banner()).placeholder(R.mipmap.img_logo).into(ivGame);
    }

    private void openGame() {
        UserInfoBean user = application.getUserInfo();
        // "1".equals(...) also covers a null flag; only "1" opens the game.
        if (user != null && "1".equals(user.getGame_open())) {
            startActivity(new Intent(context, WebActivity.class).putExtra("url", user.getGame_url()));
        } else {
            Toast.makeText(context, getResources().getString(R.string.WalletFragment_Toast_4), Toast.LENGTH_SHORT).show();
        }
    }
}
