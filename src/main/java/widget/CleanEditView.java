/*
 * Wraps an edit field and a clear area, both inflated from clean_edit_view into this layout.
 * Tapping the clear area empties the field and, when clearable is false, also hides that area. A
 * text watcher on the field updates a remaining-character message when a count view and a positive
 * maxLength are present. Child views are found by id on each use rather than kept in fields.
 */
package widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

public class CleanEditView extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Set through setType; when false, a tap on the clear area also hides that area.
	 */
	private boolean			clearable	= true;
	private TextView		countView;
	private int				maxLength;

	public CleanEditView(Context context)
	{
		super(context);
		this.initView(context);
	}

	public CleanEditView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.initView(context);
	}

	/**
	 * Looks the field up on every call, and returns null if the inflated layout has no view with
	 * that id.
	 */
	public EditText getEdit()
	{
		return (EditText)findViewById(R.id.et_id_clean_edit_view_edit);
	}

	public void setClearVisible(boolean visible)
	{
		int visi			= visible ? View.VISIBLE : View.GONE;
		RelativeLayout rl	= (RelativeLayout)this.findViewById(R.id.rl_id_clean_edit_view_clean);
		if(rl !=null)
			rl.setVisibility(visi);
	}
	
	public void setType(boolean able){
		this.clearable = able;
	}

	private void initView(Context context)
	{
		LayoutInflater inflater	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false, so the inflated root is added exactly once below through addView
		// and keeps its own layout params.
		View view				= inflater.inflate(R.layout.clean_edit_view, this, false);
		addView(view);

		RelativeLayout rl	= (RelativeLayout)this.findViewById(R.id.rl_id_clean_edit_view_clean);
		if(rl != null)
			rl.setOnClickListener(this);

		EditText edit		= this.getEdit();
		if(edit != null)
			edit.addTextChangedListener(new InputWatcher());
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.rl_id_clean_edit_view_clean:
			{
				EditText edit			= this.getEdit();
				if(edit != null){

					edit.setText("");

					if (!clearable) {
						setClearVisible(false);
					}
				}
			}
			break;

			default:
				break;
		}
	}

	private class InputWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (clearable && countView != null && maxLength > 0) {
				// Remaining count, clamped at zero: maxLength 20 with 23 characters shows 0, and
				// with 5 characters shows 15.
				int len = maxLength - s.length();
				if (len < 0)
					len = 0;
				countView.setText("你最多还能输入" + len + "字");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
