/*
 * Pages through animal categories with one fragment per AnimalData entry and a custom tab view
 * showing each category's name. Position i indexes the same list for both the page and its tab, so
 * tabs follow the list order. As a FragmentStatePagerAdapter it may destroy pages that move out of
 * range and call getItem again to rebuild them.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.MainActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Fragment.All_animals;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.AnimalData;
import com.elrovik.sound.ringtone.animalsoundringtone.R;

import java.util.ArrayList;

public class Tab_Adapter extends FragmentStatePagerAdapter {
    MainActivity activity;
    ArrayList<AnimalData> animalDataArrayList;
    private TextView tv;

    public Tab_Adapter(FragmentManager supportFragmentManager, MainActivity activity, ArrayList<AnimalData> animalDataArrayList) {
        super(supportFragmentManager);
        this.animalDataArrayList = animalDataArrayList;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Each call builds a new All_animals from that category's detail data, including when the
        // pager rebuilds a page.
        return new All_animals(animalDataArrayList.get(i).getDetailData());
    }

    @Override
    public int getCount() {
        return animalDataArrayList.size();
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so custom_tab's root layout params apply only once the tab
        // layout adds the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        tv = view.findViewById(R.id.tab_name);
        tv.setText(animalDataArrayList.get(position).getCategoryName());

        return view;
    }
}
