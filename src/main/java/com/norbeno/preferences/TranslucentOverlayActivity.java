/*
 * Shows a tap-through tutorial, one step at a time. Steps are strings from the "s_steps" extra or
 * drawable ids from "d_steps"; text wins when both are present, and the activity finishes at once
 * when neither is. Each finger lift advances one step. A tap after the last step finishes with a
 * slide-out animation.
 */
package com.norbeno.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class TranslucentOverlayActivity extends Activity {
    /**
     * Index of the next step to display; it starts at 0 and only grows.
     */
    private int mCurrentStep;
    private String[] mTextSteps;
    private int[] mDrawableSteps;
    private int mStepsLength;
    private View mUseView;

    public TranslucentOverlayActivity() {
        mCurrentStep = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent);

        // retrieve the intent
        Intent intent = getIntent();

        TextView stepText = (TextView) findViewById(R.id.tutorial_text);
        ImageView stepImage = (ImageView) findViewById(R.id.tutorial_image);

        mTextSteps = intent.getStringArrayExtra("s_steps");
        mDrawableSteps = intent.getIntArrayExtra("d_steps");

        if (mTextSteps != null) {
            mUseView = stepText;
            mStepsLength = mTextSteps.length;
        } else {
            if (mDrawableSteps != null) {
                mUseView = stepImage;
                mStepsLength = mDrawableSteps.length;
            } else {
                finish();
                return;
            }
        }
        mUseView.setVisibility(View.VISIBLE);
        // Displays step 0 right away, so the first tap shows step 1.
        showNextStep();
    }

    @Override
    public void finish() {
        // The slide-out applies to every finish, including the early one in onCreate.
        super.finish();
        // Apply the transition
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showNextStep();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void showNextStep() {
        // With 3 steps, onCreate shows step 0, two taps show steps 1 and 2, and the third tap
        // finishes.
        if (mCurrentStep < mStepsLength) {
            if (mUseView instanceof TextView) {
                ((TextView) mUseView).setText(mTextSteps[mCurrentStep]);
            } else if (mUseView instanceof ImageView) {
                ((ImageView) mUseView).setImageResource(mDrawableSteps[mCurrentStep]);
            }
            // The first step appears without motion; later ones slide in from the left.
            if (mCurrentStep > 0) {
                Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
                mUseView.startAnimation(animation);
            }
            mCurrentStep++;
        } else {
            finish();
        }
    }
}
