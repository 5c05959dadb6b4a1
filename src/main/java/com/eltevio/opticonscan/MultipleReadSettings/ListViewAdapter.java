/*
 * Backs a list of two-line rows in the multi-read settings screens. Each row shows a title from
 * the given array and a value read from a shared Bundle, and the parentName passed in selects
 * which screen's rules format that value. An optional enable array grays out and blocks rows, and
 * labelNum selects which label's entries the label-configuration screen reads. The Bundle keys
 * used here (LABEL_COUNT, LABEL_SEPARATOR and the LABELS_* lists) must be present before the list
 * is drawn, because getView reads them directly.
 */
package com.eltevio.opticonscan.MultipleReadSettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ListViewAdapter extends BaseAdapter{

	private Context context;
	private Bundle bundle;
	private LayoutInflater layoutInflater;
	private List<String> listItems;
	private boolean[] itemEnableList;
	private String parentName;
	private int labelNum;

	/**
	 * Without an enable array, every row is enabled and drawn in normal colors.
	 */
	public ListViewAdapter( Context context, String[] listItems,
							Bundle bundleData, String parentName ){
		this.context = context;
		this.bundle = bundleData;
		this.parentName = parentName;
		this.listItems = Arrays.asList( listItems );
		layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	public ListViewAdapter( Context context, boolean[] listViewAdapterItemEnable,
							String[] listItems,
							Bundle bundleData, String parentName ){
		this.context = context;
		itemEnableList = listViewAdapterItemEnable;
		this.bundle = bundleData;
		this.parentName = parentName;
		this.listItems = Arrays.asList( listItems );
		layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	/**
	 * labelNum is an index into the per-label LABELS_* lists and is read only when parentName is
	 * LabelConfigFragment.
	 */
	public ListViewAdapter( Context context, boolean[] listViewAdapterItemEnable,
							String[] listItems,
							Bundle bundleData, String parentName, int labelNum){
		this.context = context;
		itemEnableList = listViewAdapterItemEnable;
		this.bundle = bundleData;
		this.parentName = parentName;
		this.listItems = Arrays.asList( listItems );
		layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.labelNum = labelNum;
	}

	@Override
	public int getCount(){
		return listItems.size();
	}

	@Override
	public Object getItem( int iPosition ){
		return listItems.get( iPosition );
	}

	@Override
	public long getItemId( int iPosition ){
		return iPosition;
	}

	/**
	 * itemEnableList が存在しない場合（nullの場合）、すべてイネーブル（true）とします。
	 * itemEnableListが存在するときは、以下のような配列とします。
	 * 		itemEnableList[0] = true; // enable
	 * 		itemEnableList[1] = false; // disable
	 * @param position
	 * @return boolean : Enable, Disable
	 */
	@Override
	public boolean isEnabled( int position ){
		boolean isEnabled = true;

		if( itemEnableList != null ){
			isEnabled = itemEnableList[position];
		}
		return isEnabled;
	}

	@Override
	public View getView( int iPosition, View convertView, ViewGroup viewGroup ){
		int mode = -1;
		// A fresh row is inflated on every call; convertView is not reused.
		View view = layoutInflater.inflate( R.layout.multi_layout_line_two_textview, viewGroup, false );
		TextView tvTitle = view.findViewById( R.id.tv_line_title );
		TextView tvData = view.findViewById( R.id.tv_line_data );

		tvTitle.setText( listItems.get( iPosition ) );

//		isEnableがfalse（選択不可）のとき
		if( itemEnableList != null && !itemEnableList[iPosition] ){
//			タイトルとデータの文字色をグレーにする
			tvTitle.setTextColor(
					ContextCompat.getColor( context, R.color.colorDisable ) );
			tvData.setTextColor(
					ContextCompat.getColor( context, R.color.colorDisable ) );
		}else{
//			選択可能な場合、隣の線を非表示にする
			view.findViewById( R.id.item_separator_line ).setVisibility( View.GONE );
		}

		StringBuilder tvDataString = new StringBuilder( "" );
		// An unlisted parentName leaves mode at -1, so no case below runs and the data column
		// stays empty.
		switch( parentName ){
			case "SettingMenuFragment_label_count":
				mode = 0;
				break;
			case "SettingMenuFragment_label_config":
				mode = 1;
				break;
			case "SettingMenuFragment_separator":
				mode = 2;
				break;
			case "LabelConfigFragment":
				mode = 3;
				break;
			case "SeparatorSettingFragment":
				mode = 4;
				break;
		}

		switch( mode ){
			case 0:
				String[] listItems =
						context.getResources().getStringArray( R.array.list_1to4 );
				// LABEL_COUNT starts at 1 while the array starts at 0, so a count of 3 shows entry
				// 2 of list_1to4.
				tvDataString = new StringBuilder( listItems[bundle.getInt( "LABEL_COUNT" ) - 1] );
				break;
			case 1:
				// The row first shows enabled or disabled based on its position. A non-empty
				// code-type name then replaces that text, with "Any code" swapped for the
				// localized anycode string.
				tvDataString = new StringBuilder(
						setTextViewData_SettingMenuFragment_label_config( iPosition ) );
				if( !bundle.getStringArrayList( "LABELS_CODETYPE" ).get( iPosition ).equals( "" ) ){
					tvDataString = new StringBuilder(
							bundle.getStringArrayList( "LABELS_CODETYPE" ).get( iPosition ) );
					if( tvDataString.toString().equals( "Any code" ) ){
						tvDataString = new StringBuilder( context.getString( R.string.anycode ) );
					}
				}
				break;
			case 2:
				// Joins LABEL_COUNT + 1 separator values with commas. A value of 0 shows the
				// nothing string, values below 0x20 show their ascii32 name, and other values show
				// the character itself. For example, a count of 2 with {0, 13, 59} gives the
				// nothing text followed by ",CR,;".
				for( int x = 0; x < bundle.getInt( "LABEL_COUNT" ) + 1; x++ ){
					int separator = bundle.getIntArray( "LABEL_SEPARATOR" )[x];
					if( separator == 0 ){
						tvDataString.append( context.getString( R.string.nothing ) );
						tvDataString.append( "," );
					} else if( separator < 0x20 ){
						tvDataString.append( Ascii.ascii32.values()[separator].name() );
						tvDataString.append( "," );
					} else{
						tvDataString.append( (char) separator );
						tvDataString.append( "," );
					}
				}
				// Removes the comma appended after the last entry.
				tvDataString.deleteCharAt( tvDataString.length() - 1 );
				break;
			case 3:
				// Row 2 gets the fix_title text only when row 2 is enabled and row 3 is disabled;
				// every other combination keeps the title from the array.
				if( iPosition == 2 && itemEnableList[2] && !itemEnableList[3] ){
					tvTitle.setText( R.string.fix_title );
				}
				tvDataString = new StringBuilder( setTextViewData_LabelConfigFragment( iPosition ) );
				break;
			case 4:
				// Here each row is one separator slot, so the row position indexes LABEL_SEPARATOR
				// directly, using the same three display rules as mode 2.
				int separator = bundle.getIntArray( "LABEL_SEPARATOR" )[iPosition];
				if( separator == 0 ){
					tvDataString = new StringBuilder( context.getString( R.string.nothing ) );
				} else if( separator < 0x20 ){
					tvDataString = new StringBuilder( Ascii.ascii32.values()[separator].name() );
				} else{
					tvDataString = new StringBuilder().append( (char) separator );
				}
				break;
		}
		tvData.setText( tvDataString.toString() );

		return view;
	}

	/**
	 * Rows at positions below LABEL_COUNT read as enabled and the rest as disabled; with a count
	 * of 2, rows 0 and 1 are enabled and rows from 2 onward are disabled.
	 */
	private String setTextViewData_SettingMenuFragment_label_config( int iPosition ){
		String tvDataString;
		int labelCount = bundle.getInt( "LABEL_COUNT" );
		if( labelCount <= iPosition ){
			tvDataString = context.getString( R.string.disable );
		} else{
			tvDataString = context.getString( R.string.enable );
		}
		return tvDataString;
	}

	/**
	 * Picks the field by the row's title in list_label_config, matching either the English or the
	 * Japanese text, so the switch works with whichever localized array is loaded. A title that
	 * matches no case gives an empty string, and numeric fields become text by string
	 * concatenation.
	 */
	private String setTextViewData_LabelConfigFragment( int iPosition ){
		String tvDataString = "";
		String[] tvTitleArray = context.getResources()
				.getStringArray( R.array.list_label_config );

		switch( tvTitleArray[iPosition] ){
			case "Code Type":
			case "コード種類":
				tvDataString = bundle.getStringArrayList( "LABELS_CODETYPE" ).get( labelNum );
				break;
			case "Digit":
			case "桁数指定":
				// The stored integer indexes the None/Range/Fix list; for example, 1 shows the
				// localized range string.
				tvDataString = makeDigitMenu().get( bundle.getIntegerArrayList( "LABELS_DIGIT_MENU" ).get( labelNum ) );
				break;
			case "Minimum digit":
			case "最小桁数":
				tvDataString += bundle.getIntegerArrayList( "LABELS_MIN_DIGIT" ).get( labelNum );
				break;
			case "Maximum digit":
			case "最大桁数":
				tvDataString += bundle.getIntegerArrayList( "LABELS_MAX_DIGIT" ).get( labelNum );
				break;
			case "Top String":
			case "先頭文字列指定":
				tvDataString += bundle.getStringArrayList( "LABELS_TOP_STRING" ).get( labelNum );
				break;
			case "Last String":
			case "末尾文字列指定":
				tvDataString = bundle.getStringArrayList( "LABELS_LAST_STRING" ).get( labelNum );
				break;
		}
		return tvDataString;
	}

	private ArrayList<String> makeDigitMenu(){
		ArrayList<String> menu = new ArrayList<>();
		menu.add( context.getString( R.string.none ) );
		menu.add( context.getString( R.string.range ) );
		menu.add( context.getString( R.string.fix ) );
		return menu;
	}
}
