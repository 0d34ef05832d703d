/*
 * Custom tab strip of five subjects, each drawn as a label with a marker view under it, where at
 * most one tab is shown bold with its marker visible. Taps on a label or its marker go to onClick,
 * which updates selectedIndex, notifies the registered listener with the subject string and
 * redraws the tabs; setSubject redraws from a numeric subject id without notifying. resetTabs is
 * the shared step that clears every tab before one is highlighted, and getSelected turns
 * selectedIndex back into the same strings the listener receives.
 */
package in.boosters.rancho.premium.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.boosters.rancho.premium.R;

/**
 * Handles subject tab selection
 */
public class MySubjectSelectionTabView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Starts at 0 but the constructor highlights nothing, so a first tap on physics returns early;
     * call setSubject to draw the starting tab.
     */
    public int selectedIndex = 0; //0-Physics; 1- Maths; 2- IOC; 3- OC; 4- PC

    public View pcMarker;
    public View ocMarker;
    public View iocMarker;
    public View mathsMarker;
    public View physicsMarker;

    public TextView pcLabel;
    public TextView ocLabel;
    public TextView iocLabel;
    public TextView mathsLabel;
    public TextView physicsLabel;

    /**
     * onClick calls this without a null check, so it must be set before the user taps a tab other
     * than the selected one.
     */
    public OnSubjectSelectedListener listener;

    /**
     * Only constructor, used when the view is inflated from XML; it inflates the child layout into
     * this view, then wires all ten labels and markers to the single onClick handler.
     */
    public MySubjectSelectionTabView(Context context, AttributeSet attrs){
        super(context, attrs);

        ViewGroup.inflate(context, R.layout.my_subject_selection_tab_view, this);

        physicsLabel = (TextView) findViewById(R.id.tv_p);
        pcLabel = (TextView) findViewById(R.id.tv_pc);
        iocLabel = (TextView) findViewById(R.id.tv_ioc);
        ocLabel = (TextView) findViewById(R.id.tv_oc);
        mathsLabel = (TextView) findViewById(R.id.tv_m);

        iocMarker = findViewById(R.id.marker_ioc);
        ocMarker = findViewById(R.id.marker_oc);
        pcMarker = findViewById(R.id.marker_pc);
        mathsMarker = findViewById(R.id.marker_m);
        physicsMarker = findViewById(R.id.marker_p);

        physicsLabel.setOnClickListener(this);
        iocLabel.setOnClickListener(this);
        ocLabel.setOnClickListener(this);
        pcLabel.setOnClickListener(this);
        mathsLabel.setOnClickListener(this);
        physicsMarker.setOnClickListener(this);
        iocMarker.setOnClickListener(this);
        mathsMarker.setOnClickListener(this);
        ocMarker.setOnClickListener(this);
        pcMarker.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each label and its marker share a case, so both act the same. The listener runs after
        // selectedIndex changes but before the tabs are redrawn, so getSelected already returns
        // the new subject inside the callback.
        switch (view.getId()) {
            case R.id.tv_p:
            case R.id.marker_p:
                // Tapping the tab already selected, for example physics while selectedIndex is 0,
                // breaks out so the listener is not told again.
                if (selectedIndex == 0) break;//no need to change now
                selectedIndex = 0;
                listener.onSubjectSelected("physics");
                // Clearing all tabs first keeps only the newly chosen one bold and marked.
                resetTabs(); //revert all to normal
                physicsLabel.setTypeface(Typeface.DEFAULT_BOLD);
                physicsMarker.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_m:
            case R.id.marker_m:
                if (selectedIndex == 1) break;//no need to change now
                selectedIndex = 1;
                listener.onSubjectSelected("maths");
                resetTabs(); //revert all to normal
                mathsLabel.setTypeface(Typeface.DEFAULT_BOLD);
                mathsMarker.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ioc:
            case R.id.marker_ioc:
                if (selectedIndex == 2) break;//no need to change now
                selectedIndex = 2;
                listener.onSubjectSelected("ioc");
                resetTabs(); //revert all to normal
                iocLabel.setTypeface(Typeface.DEFAULT_BOLD);
                iocMarker.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_oc:
            case R.id.marker_oc:
                if (selectedIndex == 3) break;//no need to change now
                selectedIndex = 3;
                listener.onSubjectSelected("oc");
                resetTabs(); //revert all to normal
                ocLabel.setTypeface(Typeface.DEFAULT_BOLD);
                ocMarker.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_pc:
            case R.id.marker_pc:
                if (selectedIndex == 4) break;//no need to change now
                selectedIndex = 4;
                listener.onSubjectSelected("pc");
                resetTabs(); //revert all to normal
                pcLabel.setTypeface(Typeface.DEFAULT_BOLD);
                pcMarker.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * resets textview typeface to normal for subjects
     * also resets markers to GONE
     */
    public final void resetTabs() {
        physicsLabel.setTypeface(Typeface.DEFAULT);
        iocLabel.setTypeface(Typeface.DEFAULT);
        ocLabel.setTypeface(Typeface.DEFAULT);
        pcLabel.setTypeface(Typeface.DEFAULT);
        mathsLabel.setTypeface(Typeface.DEFAULT);
        physicsMarker.setVisibility(GONE);
        iocMarker.setVisibility(GONE);
        ocMarker.setVisibility(GONE);
        pcMarker.setVisibility(GONE);
        mathsMarker.setVisibility(GONE);
    }

    /**
     * @param listener listener notified when a subject is selected
     */
    public void setMySubjectSelectionTabViewListener(OnSubjectSelectedListener listener) {
        this.listener = listener;
    }

    public OnSubjectSelectedListener getMySubjectSelectionTabViewListener() {
        return listener;
    }

    /**
     * Notified when a subject tab is selected
     */
    public interface OnSubjectSelectedListener {
        /**
         * @param subject 'physics','maths','ioc','oc','pc'
         */
        void onSubjectSelected(String subject);
    }

    /**
     * Selects the tab matching the given subject id
     * @param subjectId subject id
     */
    public void setSubject(int subjectId) {
        // Maps subject ids 1, 4, 5, 6 and 7 to indexes 0 (physics), 1 (maths), 4 (pc), 2 (ioc) and
        // 3 (oc); for example id 6 sets selectedIndex 2 and bolds the ioc tab. The listener is not
        // called. Any other id leaves every tab cleared and selectedIndex unchanged.
        resetTabs();
        switch (subjectId) {
            case 1:
                selectedIndex = 0;
                physicsLabel.setTypeface(Typeface.DEFAULT_BOLD);
                physicsMarker.setVisibility(View.VISIBLE);
                break;
            case 4:
                selectedIndex = 1;
                mathsLabel.setTypeface(Typeface.DEFAULT_BOLD);
                mathsMarker.setVisibility(View.VISIBLE);
                break;
            case 5:
                selectedIndex = 4;
                pcLabel.setTypeface(Typeface.DEFAULT_BOLD);
                pcMarker.setVisibility(View.VISIBLE);
                break;
            case 6:
                selectedIndex = 2;
                iocLabel.setTypeface(Typeface.DEFAULT_BOLD);
                iocMarker.setVisibility(View.VISIBLE);
                break;
            case 7:
                selectedIndex = 3;
                ocLabel.setTypeface(Typeface.DEFAULT_BOLD);
                ocMarker.setVisibility(View.VISIBLE);
                break;
        }
    }

     /**
      * Returns the same strings that onClick sends to the listener; since selectedIndex is public
      * and could hold another value, anything outside 0 to 4 yields an empty string.
      */
     public String getSelected() {
         switch (selectedIndex) {
             case 0:
                 return "physics";
             case 1:
                 return "maths";
             case 2:
                 return "ioc";
             case 3:
                 return "oc";
             case 4:
                 return "pc";
             default:
                 return "";
         }
     }
}
