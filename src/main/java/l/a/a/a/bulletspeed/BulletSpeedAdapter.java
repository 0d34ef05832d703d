/*
 * Shows one cell per question, labelled Q1, Q2 and so on and colored by the time stored for it in
 * times. Each bind starts from the green background, and later thresholds overwrite it: 0–59 is
 * green, 60–119 yellow, 120–179 orange, and 180 or more red. The inflater is made once from the
 * constructor's Context and reused for every cell.
 */
package l.a.a.a.bulletspeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class BulletSpeedAdapter extends RecyclerView.Adapter {


    /**
     * Holds one time per question, indexed like the cells. BulletSpeedAnalyticsDialog reads this
     * same list for its totals.
     */
    public ArrayList<Integer> times = new ArrayList<>();

    public LayoutInflater inflater;

    public BulletSpeedAdapter(Context context, ArrayList<Integer> times)
    {
        inflater = LayoutInflater.from(context);
        this.times = times;
    }

    public class BulletViewHolder extends RecyclerView.ViewHolder
    {

        public TextView indexText;
        public View statusView;
        public BulletViewHolder(@NonNull View itemView) {
            super(itemView);

            indexText = itemView.findViewById(R.id.tv_question_index);
            statusView = itemView.findViewById(R.id.view_question_status);
        }
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BulletViewHolder viewHolder = (BulletViewHolder)holder;

        int timeTaken = times.get(position);
        // Each bind resets to green so that a recycled holder doesn't keep the previous cell's
        // color.
        viewHolder.statusView.setBackgroundResource(R.drawable.bullet_speed_green);
        // The label is 1-based, so position 0 shows "Q1".
        viewHolder.indexText.setText("Q"+(position+1));

        // These checks are not else-ifs. For 130, yellow is set, orange then replaces it, and the
        // red check fails, so the cell ends orange.
        if(timeTaken >= 60)
        {
            viewHolder.statusView.setBackgroundResource(R.drawable.bullet_speed_yellow);
        }
        if(timeTaken >= 120)
        {
            viewHolder.statusView.setBackgroundResource(R.drawable.bullet_speed_orange);
        }
        if(timeTaken >= 180)
        {
            viewHolder.statusView.setBackgroundResource(R.drawable.bullet_speed_red);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.bullet_speed_item,parent,false);
        return new BulletViewHolder(view);
    }
}
