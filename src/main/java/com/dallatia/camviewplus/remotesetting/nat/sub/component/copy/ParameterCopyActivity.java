/*
 * Builds its screen in code: a multiple-choice ListView that takes all spare height, with an OK
 * button below it. The list shows mTargets, the given channels minus the current one, and
 * confirm() maps the checked positions back to names in that same order.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.component.copy;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Picks the channels that the current channel's parameters are copied to. It takes
 * "CurrentChannel" and "Channels" (the channels that can take the copy), lists those other than
 * the current one, and on confirm returns RESULT_OK with the ticked ones under "Channels" and
 * "CurrentChannel" unchanged. Back returns no result.
 */
public class ParameterCopyActivity extends AppCompatActivity {
    public static final String CURRENT_CHANNEL = "CurrentChannel";
    public static final String CHANNELS = "Channels";
    private ListView mChannelList;
    private final ArrayList<String> mTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String current = getIntent().getStringExtra(CURRENT_CHANNEL);
        ArrayList<String> channels = getIntent().getStringArrayListExtra(CHANNELS);
        // With no Channels extra the list stays empty, and confirm then returns an empty list.
        if (channels != null) {
            for (String channel : channels) {
                // Example: Channels [CH1, CH2, CH3] with CurrentChannel CH2 lists [CH1, CH3]. A
                // missing CurrentChannel keeps every channel, since equals(null) is false.
                if (!channel.equals(current)) {
                    mTargets.add(channel);
                }
            }
        }
        mChannelList = new ListView(this);
        mChannelList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mChannelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mTargets));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list fill the space left over after the button.
        root.addView(mChannelList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }

    private void confirm() {
        ArrayList<String> ticked = new ArrayList<>();
        SparseBooleanArray checked = mChannelList.getCheckedItemPositions();
        for (int i = 0; i < mTargets.size(); i++) {
            // Positions never touched read as false. Ticking position 1 in the example above
            // returns [CH3].
            if (checked.get(i)) {
                ticked.add(mTargets.get(i));
            }
        }
        Intent result = new Intent();
        // The current channel goes back exactly as it was received.
        result.putExtra(CURRENT_CHANNEL, getIntent().getStringExtra(CURRENT_CHANNEL));
        result.putStringArrayListExtra(CHANNELS, ticked);
        setResult(RESULT_OK, result);
        finish();
    }
}
