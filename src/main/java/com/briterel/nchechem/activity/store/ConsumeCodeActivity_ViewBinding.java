/*
 * Binds the etConsume edit field of ConsumeCodeActivity by id and clears it on unbind. A missing
 * id, or a view that is not an EditText, fails immediately, as in the other view bindings.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class ConsumeCodeActivity_ViewBinding implements Unbinder {
    private ConsumeCodeActivity target;

    @UiThread
    public ConsumeCodeActivity_ViewBinding(ConsumeCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumeCodeActivity_ViewBinding(ConsumeCodeActivity target, View source) {
        this.target = target;

        target.etConsume = Utils.findRequiredViewAsType(source, R.id.et_consume, "field 'etConsume'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeCodeActivity target = this.target;
        // Throws on a second unbind because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etConsume = null;
    }
}
