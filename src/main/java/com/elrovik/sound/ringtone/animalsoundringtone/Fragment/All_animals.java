package com.elrovik.sound.ringtone.animalsoundringtone.Fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Adapter.Recycler_Adapter;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Animal_Ring;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Data;
import com.elrovik.sound.ringtone.animalsoundringtone.R;

import java.util.ArrayList;

/**
 * Lists animal entries vertically using the Data list handed in through the constructor.
 */
public class All_animals extends Fragment {
    View view;
    ColorDrawable background;
    private RecyclerView all_recycler;
    ArrayList<Animal_Ring> allanimal_ids;
    private Recycler_Adapter recycler_adapter;
    ArrayList<Data> animal_data;

    /**
     * The framework uses this constructor when it recreates the fragment; onCreateView then takes
     * animal_data back from the arguments.
     */
    public All_animals() {
    }

    public All_animals(ArrayList<Data> list) {
        // A copy, so a page made again for the same category gets one ad slot, not one more.
        animal_data = new ArrayList<>(list);
        // An empty category has no position 1, and so no ad slot.
        if (!animal_data.isEmpty()) animal_data.add(1,null);
        Bundle arguments = new Bundle();
        arguments.putSerializable("animal_data", animal_data);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_animals, container, false);
        all_recycler = view.findViewById(R.id.animal_recycler);
        if (animal_data == null) animal_data = (ArrayList<Data>) getArguments().getSerializable("animal_data");

        recycler_adapter = new Recycler_Adapter(getContext(), animal_data);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        all_recycler.setLayoutManager(mLayoutManager);
        // The list scrolls with its parent rather than on its own.
        all_recycler.setNestedScrollingEnabled(false);
        all_recycler.setAdapter(recycler_adapter);
        background = new ColorDrawable(0xffff6666);

        return view;
    }
}
