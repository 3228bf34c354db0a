/*
 * Main activity named to AdCoCoManager.init; it only shows a text view as its content.
 */
package com.valnetec.ad.mi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The game's main activity; the game itself is a placeholder here.
 */
public class GameMainActivity extends BaseGameMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("游戏运行中");
        game.setGravity(Gravity.CENTER);
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        // The content is set in onCreate, before onActivityStarted, where the manager's
        // addContentView lays the ad root view over this text.
        setContentView(game);
    }
}
