package com.peldevia.launcher3d.activity.tips;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.launcher3d.R;

/**
 * Shows the tip given by the "type" extra as a dialog. Closing it reports RESULT_OK, after which
 * TipsManager does not show that tip again. A type without a tip closes at once.
 */
public class TipsDialogActivity extends Activity implements View.OnClickListener {

    private static final int[][] TIPS = {
            // type, text, picture (0: none)
            {1, R.string.tips_lasso_option, R.drawable.tips_lasso_option},
            {2, R.string.tips_folder_lasso_view, R.drawable.tips_folder_lasso_view},
            {5, R.string.tips_empty_folder_lasso, R.drawable.tips_empty_folder_lasso},
            {6, R.string.tips_switch_on, 0},
            {12, R.string.tips_music, R.drawable.tips_music},
            {13, R.string.tips_independent_layout, R.drawable.tips_independent_layout},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", -1);
        int[] tip = null;
        for (int[] t : TIPS) {
            if (t[0] == type) {
                tip = t;
            }
        }
        if (tip == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        setContentView(R.layout.tips_layout);
        ((TextView) findViewById(R.id.tips_context)).setText(tip[1]);
        ImageView image = (ImageView) findViewById(R.id.tips_image);
        if (tip[2] != 0) {
            image.setImageResource(tip[2]);
        } else {
            image.setVisibility(View.GONE);
        }
        findViewById(R.id.tips_bottom).setOnClickListener(this);
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
