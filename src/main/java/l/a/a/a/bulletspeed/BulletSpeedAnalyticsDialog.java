/*
 * Summarises a run from the times held by a BulletSpeedAdapter. It shows that adapter in a
 * five-column grid and fills in the question count, the total seconds and the average seconds per
 * question. onCreateView sorts each time into the four count fields and sums the list, reading the
 * adapter's own list rather than a copy. The adapter arrives only through the two-argument
 * constructor, which ignores its Context.
 */
package l.a.a.a.bulletspeed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class BulletSpeedAnalyticsDialog extends DialogFragment implements DialogInterface.OnClickListener{



    /**
     * The same adapter instance the caller passes in; the grid shows it directly.
     */
    public BulletSpeedAdapter adapter;
    public TextView solvedText,totalTimeText,averageTimeText;
    /**
     * These bucket counts start at 0 and are raised in onCreateView.
     */
    public int under120Count;
    public int under180Count;
    public int over180Count;
    public int under60Count;
    public ArrayList<Integer> times;
    public BulletSpeedAnalyticsDialog(Context context, BulletSpeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Used by the system to restore the dialog after a rotation or a process restart. The laps'
     * adapter is not restored with it, so onCreate closes the dialog.
     */
    public BulletSpeedAnalyticsDialog()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            dismiss();
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_bullet_speed_analytics,container);

    solvedText = rootView.findViewById(R.id.tv_total_question_solved);
    averageTimeText = rootView.findViewById(R.id.tv_average_time_taken);
    totalTimeText = rootView.findViewById(R.id.tv_total_time_taken);
    RecyclerView rv = rootView.findViewById(R.id.rv);
    ImageButton closeButton = rootView.findViewById(R.id.ib_cross);



    rv.setLayoutManager(new GridLayoutManager(getContext(),5));
    rv.setAdapter(adapter);

    times = new ArrayList<>();
    // times now refers to the adapter's list, so the figures reflect what the adapter holds when
    // the view is built.
    times = adapter.times;

    int timeSum = 0;

    for(int i=0;i<times.size();i++)
    {
        // Upper bounds are inclusive: 60 counts as under60, 61 as under120, 180 as under180 and
        // 181 as over180.
        if(times.get(i) <= 60)
            under60Count++;
        else if(times.get(i) <= 120)
            under120Count++;
        else if(times.get(i) <= 180)
            under180Count++;
        else
            over180Count++;
    }

    for (int i: times) {
        timeSum +=i;
    }

    solvedText.setText("Total Questions Solved : "+times.size()+"");
    totalTimeText.setText("Total Time Taken : "+timeSum+" secs");
    // Integer division truncates: 5 questions totalling 302 secs show an average of 60.
    averageTimeText.setText("Average time/question : "+(timeSum/times.size())+" secs");

    // Tapping the close button removes the dialog through dismiss.
    closeButton.setOnClickListener( (v)->{
        dismiss();
    } );

    return rootView;
}


}
