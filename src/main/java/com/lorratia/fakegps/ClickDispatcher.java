package com.lorratia.fakegps;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final MaterialCardView card;
    public final FloatingActionButton fab;

    public ClickDispatcher(MaterialCardView materialCardView, FloatingActionButton fab, int kind) {
        this.kind = kind;
        this.card = materialCardView;
        this.fab = fab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity.onAdvancedJoystickOpen(this.card, this.fab, view);
                break;
            default:
                MainActivity.onAdvancedJoystickClose(this.card, this.fab, view);
                break;
        }
    }
}
