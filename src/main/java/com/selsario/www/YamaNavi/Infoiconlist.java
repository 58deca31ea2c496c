/*
 * Shows a fixed list of nine facility category names. Tapping a row, or moving the selection onto
 * one, shows that row's text in a long toast.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class Infoiconlist extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoiconlist);

		/* IDを指定してListViewを取得 */
		final ListView listview = (ListView) Infoiconlist.this
				.findViewById(R.id.listview);

        /* アダプタを作成 */
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,android.R.layout.simple_list_item_1);

        /* （簡単）ＩＭＧアイコンリスト*/
		adapter.add("臨時案内所");
		adapter.add("コンビニ");
		adapter.add("宿泊施設");
		adapter.add("観光場所");
		adapter.add("駐車場");
		adapter.add("お土産屋さん");
		adapter.add("食事どころ");
		adapter.add("公共施設");
		adapter.add("トイレ");

        /* アダプタを設定 */
        listview.setAdapter(adapter);

        /* リストビューをタッチしたときのリスナーの登録 */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,View view, int position, long id)
            {
                // The adapter holds plain strings, so the item at the tapped position is the
                // category text itself.
                String item = (String)((ListView)parent).getItemAtPosition(position);
                Toast.makeText(Infoiconlist.this, item, Toast.LENGTH_LONG).show();
            }
        });

        /* リストビューを選択したときのリスナーの登録 */
        listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
            {
                // Selection events come from key or trackball navigation, not touch, so the item
                // is taken from the current selection rather than from a position.
                String item = (String)((ListView)parent).getSelectedItem();
                Toast.makeText(Infoiconlist.this, item, Toast.LENGTH_LONG).show();
            }

            // Losing the selection needs no action.
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });


    }
}
