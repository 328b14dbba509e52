package com.zensatia.ads.mediation.adapter.buzzvil;

import android.content.Context;
import android.util.AttributeSet;

import com.buzzvil.buzzad.benefit.presentation.media.DefaultCtaView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The call-to-action view of the BuzzvilR layouts. Where a text is set for the current state it is
 * shown instead of the SDK's own; the view is enabled while the ad's reward is available.
 */
public class CustomCtaView extends DefaultCtaView {
    /**
     * Stays null until a custom text is set; shownText then passes the SDK's text through.
     */
    private Map<CtaState, String> mCustomTexts;
    /**
     * The last text the SDK set, kept so a state change can restore it when that state has no
     * custom text.
     */
    private CharSequence mCtaText;

    public CustomCtaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomCtaText(CtaState state, String text) {
        if (mCustomTexts == null) {
            mCustomTexts = new EnumMap<CtaState, String>(CtaState.class);
        }
        mCustomTexts.put(state, text);
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state selects the text, so it is applied again.
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mCtaText = text;
        // Keeps the SDK's text, not the one shown, so a later state change can fall back to it.
        super.setText(shownText(text), type);
    }

    private void refresh() {
        // Calls super so mCtaText keeps the SDK's text.
        super.setText(shownText(mCtaText), BufferType.NORMAL);
    }

    private CharSequence shownText(CharSequence ctaText) {
        // Called from the TextView constructor too, before the fields are set.
        if (mCustomTexts == null) {
            return ctaText;
        }
        String custom = mCustomTexts.get(isEnabled() ? CtaState.REWARD_AVAILABLE : CtaState.REWARD_NOT_AVAILABLE);
        return custom != null ? custom : ctaText;
    }
}
