/*
 * Inflates the category list layout and keeps its root, two TextViews for the parent name and the
 * category detail, the ListView of categories and a top button. One screen object can then fill
 * the texts, attach an adapter to the list and extend the root with a control panel.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * カテゴリ一覧画面のレイアウト
 */
public class CategoryListFrameInflater  extends XmlInflater{

	private RelativeLayout control;
	private TextView parentName;
	private TextView categoryDetail;
	private ListView categoryList;
	private ImageButton ibTop;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public CategoryListFrameInflater(Context context){

		// Each cast must match the widget type in category_list_frame, so a mismatch fails here at
		// construction rather than later in a getter.
		control = (RelativeLayout)super.inflate(context);
        parentName = (TextView)control.findViewById(R.id.parent_name);
        categoryDetail = (TextView)control.findViewById(R.id.category_detail);
        categoryList = (ListView)control.findViewById(R.id.category_list);
        ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		
	}

	@Override
	protected int xmlLayout() {
		return R.layout.category_list_frame;
	}	
	
	/**
	 * ActionFrame
	 */
	@Override
	public View getControl() {
		return control;
	}
	
	/**
	 * 親カテゴリ名
	 * @return
	 */
	public TextView getParentName(){
		return parentName;
	}

	/**
	 * カテゴリ詳細名
	 * @return
	 */
	public TextView getCategoryDetail(){
		return categoryDetail;
	}

	/**
	 * カテゴリ一覧
	 * @return
	 */
	public ListView getCategoryList(){
		return categoryList;
	}

	/**
	 * カテゴリTOPボタン
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}
	
	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		control.addView(view);
	}	
}
