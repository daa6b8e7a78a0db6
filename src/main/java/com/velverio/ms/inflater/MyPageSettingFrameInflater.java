/*
 * Inflates the mypagesetting_frame layout and, in the constructor, caches twenty-two rows plus
 * three image buttons. Each row is a RelativeLayout container paired with a TextView: one ringtone
 * row, ten numbered custom ringtone rows, one notification row and ten numbered alarm rows. The
 * getters only return these cached references, so all lookup cost is paid once at construction.
 * setControl appends an extra child to the root RelativeLayout.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * マイページ設定フレーム
 *
 */
public class MyPageSettingFrameInflater extends XmlInflater {

    /**
     * Root of the inflated tree. Every findViewById in the constructor searches below it, so it
     * has to be assigned first.
     */
    private RelativeLayout control;

    /**
     * The single ringtone row: this container and the text view below it come from the same
     * layout, using the ids rl_setting_ringtone and tv_setting_ringtone.
     */
    private RelativeLayout rlSettingRingtone;
    private TextView tvSettingRingtone;

    /**
     * Custom ringtone rows run from 1 to 10, and the number in each field name matches the suffix
     * of its layout ids. For example, rlSettingCustomRingtone7 is read from
     * rl_setting_custom_ringtone7 and tvSettingCustomRingtone7 from tv_setting_custom_ringtone7.
     */
    private RelativeLayout rlSettingCustomRingtone1;
    private TextView tvSettingCustomRingtone1;

    private RelativeLayout rlSettingCustomRingtone2;
    private TextView tvSettingCustomRingtone2;

    private RelativeLayout rlSettingCustomRingtone3;
    private TextView tvSettingCustomRingtone3;

    private RelativeLayout rlSettingCustomRingtone4;
    private TextView tvSettingCustomRingtone4;

    private RelativeLayout rlSettingCustomRingtone5;
    private TextView tvSettingCustomRingtone5;

    private RelativeLayout rlSettingCustomRingtone6;
    private TextView tvSettingCustomRingtone6;

    private RelativeLayout rlSettingCustomRingtone7;
    private TextView tvSettingCustomRingtone7;

    private RelativeLayout rlSettingCustomRingtone8;
    private TextView tvSettingCustomRingtone8;

    private RelativeLayout rlSettingCustomRingtone9;
    private TextView tvSettingCustomRingtone9;

    /**
     * Slot 10 is the last custom ringtone row. Adding an eleventh needs a new field pair, two
     * lookups in the constructor, two getters, and matching ids in mypagesetting_frame.
     */
    private RelativeLayout rlSettingCustomRingtone10;
    private TextView tvSettingCustomRingtone10;

    /**
     * The notification row is looked up like the ringtone row and exposed through
     * getRlSettingNotification and getTvSettingNotification.
     */
    private RelativeLayout rlSettingNotification;
    private TextView tvSettingNotification;

    /**
     * Alarm rows are numbered 1 to 10 by the same rule as the custom ringtone rows. For example,
     * rlSettingAlarm4 comes from rl_setting_alarm4.
     */
    private RelativeLayout rlSettingAlarm1;
    private TextView tvSettingAlarm1;

    private RelativeLayout rlSettingAlarm2;
    private TextView tvSettingAlarm2;

    private RelativeLayout rlSettingAlarm3;
    private TextView tvSettingAlarm3;

    private RelativeLayout rlSettingAlarm4;
    private TextView tvSettingAlarm4;

    private RelativeLayout rlSettingAlarm5;
    private TextView tvSettingAlarm5;

    private RelativeLayout rlSettingAlarm6;
    private TextView tvSettingAlarm6;

    private RelativeLayout rlSettingAlarm7;
    private TextView tvSettingAlarm7;

    private RelativeLayout rlSettingAlarm8;
    private TextView tvSettingAlarm8;

    private RelativeLayout rlSettingAlarm9;
    private TextView tvSettingAlarm9;

    /**
     * Each alarm pair is a container plus the text view inside it. Both getters of a pair return
     * views from the same inflated tree, so changes made through them show up in the view returned
     * by getControl.
     */
    private RelativeLayout rlSettingAlarm10;
    private TextView tvSettingAlarm10;


	/**
	 * Image buttons read from ib_favorite, ib_top and ib_sdelete. This class attaches no listeners
	 * to them, so any click handling is set by whoever calls the getters.
	 */
	private ImageButton ibFavorite;

	private ImageButton ibTop;

	private ImageButton ibSdelete;

	public MyPageSettingFrameInflater(Context context) {
		// The result of the base class inflate call is cast to RelativeLayout. If the layout root
		// is another type, the cast throws ClassCastException and no instance is created.
		this.control = (RelativeLayout) super.inflate(context);


        // Each lookup searches the whole tree under control. A missing id yields null, which the
        // cast accepts, so the field stays null and the problem appears only when a caller
        // dereferences the getter's result. A view of the wrong type makes the cast throw here
        // instead.
        this.rlSettingRingtone = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_ringtone);
        this.tvSettingRingtone = (TextView) this.control
                .findViewById(R.id.tv_setting_ringtone);

        this.rlSettingCustomRingtone1 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone1);
        this.tvSettingCustomRingtone1 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone1);

        this.rlSettingCustomRingtone2 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone2);
        this.tvSettingCustomRingtone2 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone2);

        this.rlSettingCustomRingtone3 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone3);
        this.tvSettingCustomRingtone3 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone3);

        this.rlSettingCustomRingtone4 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone4);
        this.tvSettingCustomRingtone4 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone4);

        this.rlSettingCustomRingtone5 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone5);
        this.tvSettingCustomRingtone5 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone5);

        this.rlSettingCustomRingtone6 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone6);
        this.tvSettingCustomRingtone6 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone6);

        this.rlSettingCustomRingtone7 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone7);
        this.tvSettingCustomRingtone7 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone7);

        this.rlSettingCustomRingtone8 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone8);
        this.tvSettingCustomRingtone8 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone8);

        this.rlSettingCustomRingtone9 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone9);
        this.tvSettingCustomRingtone9 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone9);

        this.rlSettingCustomRingtone10 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_custom_ringtone10);
        this.tvSettingCustomRingtone10 = (TextView) this.control
                .findViewById(R.id.tv_setting_custom_ringtone10);

        this.rlSettingNotification = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_notification);
        this.tvSettingNotification = (TextView) this.control
                .findViewById(R.id.tv_setting_notification);

        // Alarm lookups 1 through 10 repeat the custom ringtone pattern, using the
        // rl_setting_alarm and tv_setting_alarm id prefixes with the matching number.
        this.rlSettingAlarm1 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm1);
        this.tvSettingAlarm1 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm1);

        this.rlSettingAlarm2 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm2);
        this.tvSettingAlarm2 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm2);

        this.rlSettingAlarm3 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm3);
        this.tvSettingAlarm3 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm3);

        this.rlSettingAlarm4 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm4);
        this.tvSettingAlarm4 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm4);

        this.rlSettingAlarm5 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm5);
        this.tvSettingAlarm5 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm5);

        this.rlSettingAlarm6 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm6);
        this.tvSettingAlarm6 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm6);

        this.rlSettingAlarm7 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm7);
        this.tvSettingAlarm7 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm7);

        this.rlSettingAlarm8 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm8);
        this.tvSettingAlarm8 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm8);

        this.rlSettingAlarm9 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm9);
        this.tvSettingAlarm9 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm9);

        this.rlSettingAlarm10 = (RelativeLayout) this.control
                .findViewById(R.id.rl_setting_alarm10);
        this.tvSettingAlarm10 = (TextView) this.control
                .findViewById(R.id.tv_setting_alarm10);





		// The three buttons are read after all rows. The order does not change the result, because
		// each lookup is independent and needs only control to be set.
		this.ibFavorite = (ImageButton) this.control
				.findViewById(R.id.ib_favorite);

		this.ibTop = (ImageButton) this.control
				.findViewById(R.id.ib_top);

        this.ibSdelete = (ImageButton) this.control
                .findViewById(R.id.ib_sdelete);


    }

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
	 */
	@Override
	protected int xmlLayout() {
		// Returns only the resource constant and reads no instance fields.
		return R.layout.mypagesetting_frame;
	}

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#getControl()
	 */
	@Override
	public View getControl() {
		// Returns the same root instance on every call. This is the view to place on screen, and
		// all cached children live inside it.
		return this.control;
	}

    /**
     * Getter for the single ringtone row container. It returns null if the layout lacks
     * rl_setting_ringtone.
     */
    public RelativeLayout getRlSettingRingtone() {
        return rlSettingRingtone;
    }

    public TextView getTvSettingRingtone() {
        return tvSettingRingtone;
    }

    /**
     * Notification pair getters. Like every getter here, they return the reference cached in the
     * constructor without a new lookup.
     */
    public RelativeLayout getRlSettingNotification() {
        return rlSettingNotification;
    }

    public TextView getTvSettingNotification() {
        return tvSettingNotification;
    }

	/**
	 * Button getters. Each returns the instance found in the constructor, or null if that id is
	 * absent.
	 */
	public ImageButton getIbFavorite() {
		return ibFavorite;
	}

	public ImageButton getIbTop() {
		return ibTop;
	}

    public ImageButton getIbSdelete() {
        return ibSdelete;
    }

	/**
	 * Appends the given view as a new child of the root RelativeLayout instead of replacing
	 * anything. Calling it twice adds two children, and passing a view that already has a parent
	 * makes addView throw IllegalStateException.
	 */
	public void setControl(View control) {
		this.control.addView(control);
	}

    /**
     * Alarm getters come in pairs for each number from 1 to 10: the container first, then its
     * TextView. For example, getRlSettingAlarm2 and getTvSettingAlarm2 both refer to row 2.
     */
    public RelativeLayout getRlSettingAlarm1() {
        return rlSettingAlarm1;
    }

    public TextView getTvSettingAlarm1() {
        return tvSettingAlarm1;
    }

    public RelativeLayout getRlSettingAlarm2() {
        return rlSettingAlarm2;
    }

    public TextView getTvSettingAlarm2() {
        return tvSettingAlarm2;
    }

    public RelativeLayout getRlSettingAlarm3() {
        return rlSettingAlarm3;
    }

    public TextView getTvSettingAlarm3() {
        return tvSettingAlarm3;
    }

    public RelativeLayout getRlSettingAlarm4() {
        return rlSettingAlarm4;
    }

    public TextView getTvSettingAlarm4() {
        return tvSettingAlarm4;
    }

    public RelativeLayout getRlSettingAlarm5() {
        return rlSettingAlarm5;
    }

    public TextView getTvSettingAlarm5() {
        return tvSettingAlarm5;
    }

    public RelativeLayout getRlSettingAlarm6() {
        return rlSettingAlarm6;
    }

    public TextView getTvSettingAlarm6() {
        return tvSettingAlarm6;
    }

    public RelativeLayout getRlSettingAlarm7() {
        return rlSettingAlarm7;
    }

    public TextView getTvSettingAlarm7() {
        return tvSettingAlarm7;
    }

    public RelativeLayout getRlSettingAlarm8() {
        return rlSettingAlarm8;
    }

    public TextView getTvSettingAlarm8() {
        return tvSettingAlarm8;
    }

    public RelativeLayout getRlSettingAlarm9() {
        return rlSettingAlarm9;
    }

    public TextView getTvSettingAlarm9() {
        return tvSettingAlarm9;
    }

    public RelativeLayout getRlSettingAlarm10() {
        return rlSettingAlarm10;
    }

    public TextView getTvSettingAlarm10() {
        return tvSettingAlarm10;
    }

    /**
     * Container getters for custom ringtone rows 1 to 10. Their matching TextView getters follow
     * as a separate run further down.
     */
    public RelativeLayout getRlSettingCustomRingtone1() {
        return rlSettingCustomRingtone1;
    }


    public RelativeLayout getRlSettingCustomRingtone2() {
        return rlSettingCustomRingtone2;
    }


    public RelativeLayout getRlSettingCustomRingtone3() {
        return rlSettingCustomRingtone3;
    }


    public RelativeLayout getRlSettingCustomRingtone4() {
        return rlSettingCustomRingtone4;
    }


    public RelativeLayout getRlSettingCustomRingtone5() {
        return rlSettingCustomRingtone5;
    }


    public RelativeLayout getRlSettingCustomRingtone6() {
        return rlSettingCustomRingtone6;
    }


    public RelativeLayout getRlSettingCustomRingtone7() {
        return rlSettingCustomRingtone7;
    }


    public RelativeLayout getRlSettingCustomRingtone8() {
        return rlSettingCustomRingtone8;
    }


    public RelativeLayout getRlSettingCustomRingtone9() {
        return rlSettingCustomRingtone9;
    }


    public RelativeLayout getRlSettingCustomRingtone10() {
        return rlSettingCustomRingtone10;
    }


    /**
     * TextView getters for custom ringtone rows 1 to 10. Index n here pairs with
     * getRlSettingCustomRingtone n above.
     */
    public TextView getTvSettingCustomRingtone1() {
        return tvSettingCustomRingtone1;
    }

    public TextView getTvSettingCustomRingtone2() {
        return tvSettingCustomRingtone2;
    }

    public TextView getTvSettingCustomRingtone3() {
        return tvSettingCustomRingtone3;
    }

    public TextView getTvSettingCustomRingtone4() {
        return tvSettingCustomRingtone4;
    }

    public TextView getTvSettingCustomRingtone5() {
        return tvSettingCustomRingtone5;
    }

    public TextView getTvSettingCustomRingtone6() {
        return tvSettingCustomRingtone6;
    }

    public TextView getTvSettingCustomRingtone7() {
        return tvSettingCustomRingtone7;
    }

    public TextView getTvSettingCustomRingtone8() {
        return tvSettingCustomRingtone8;
    }

    public TextView getTvSettingCustomRingtone9() {
        return tvSettingCustomRingtone9;
    }

    /**
     * Nothing exposes the rows as arrays, so a caller that handles all ten custom ringtone or
     * alarm rows must call each numbered getter in turn.
     */
    public TextView getTvSettingCustomRingtone10() {
        return tvSettingCustomRingtone10;
    }
}
