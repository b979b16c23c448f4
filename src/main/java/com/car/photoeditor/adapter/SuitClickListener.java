/*
 * Records a tapped suit position as the adapter's selection and passes it to the adapter's
 * listener.
 */
package com.car.photoeditor.adapter;

import android.view.View;

class SuitClickListener implements View.OnClickListener {
    final SuitAdapter adapter;
    final int position;

    SuitClickListener(SuitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, the selection is not changed either.
        if (this.adapter.listener != null) {
            this.adapter.selected = this.position;
            this.adapter.listener.onSuitSelected(this.position);
        }
    }
}
