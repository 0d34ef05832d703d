/*
 * Shows one of three quick-link lists (doubts, stars or remarks), chosen by the integer "type"
 * extra of the launching intent. onCreate sets the title and adds the matching fragment to
 * fragment_container. The Next button then acts on that same fragment through the shared type and
 * currentFragment fields.
 */
package in.boosters.rancho.premium.activity.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.fragment.DoubtsFragment;
import in.boosters.rancho.premium.fragment.GenericDSRFragment;

import org.json.JSONException;

public class QuickLinksDSRActivity extends BaseActivity {

    @BindView(R.id.tv_next)
    public TextView tv_next;

    @BindView(R.id.main_container)
    public ConstraintLayout mainContainer;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.back_btn)
    public ImageButton back_btn;

    /**
     * Copied from the "type" intent extra: 0 for doubts, 1 for stars, 2 for remarks, and -1 when
     * the extra is absent.
     */
    public int type;
    public Context context;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    /**
     * For the first three values the codes match the type extra, so type 1 opens STAR (code 1) and
     * type 2 opens REMARK (code 2).
     */
    public enum DsrType {
           DOUBT(0),
           STAR(1),
           REMARK(2),
		   SOLVED(3),
           UNSOLVED(4);

        public final int code;

        private DsrType(int code) {
            this.code = code;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_links_dsr);
        ButterKnife.bind(this);
        context = getApplicationContext();
        mainContainer.setPadding(0, getStatusBarHeight(), 0, 0);

        fragmentManager = getSupportFragmentManager();

        if (getIntent() != null) {
            // A missing extra gives -1, which matches no branch below, so currentFragment is still
            // null when the transaction runs.
            type = getIntent().getIntExtra("type", -1);

            try {
                if (type == 0) {
                    tvTitle.setText(R.string.doubts);
                    // DoubtsFragment gets an empty argument bundle, while the other two types are
                    // built through GenericDSRFragment.newInstance.
                    currentFragment = new DoubtsFragment();

                    Bundle bundle = new Bundle();

                    currentFragment.setArguments(bundle);

                } else if (type == 1) {

                    tvTitle.setText(R.string.stars);
                    currentFragment = GenericDSRFragment.newInstance(DsrType.STAR);

                } else if (type == 2) {

                    tvTitle.setText(R.string.remarks);
                    currentFragment = GenericDSRFragment.newInstance(DsrType.REMARK);

                }

                FragmentManager fm = fragmentManager;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, currentFragment);
                fragmentTransaction.commit();
            } catch (Exception ex) {
                Toast.makeText(context, "Some error occured, please try again later!", Toast.LENGTH_SHORT).show();
            }
        }


        back_btn.setOnClickListener(view -> onBackPressed());

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For doubts, Next only checks that a fragment exists, and a null one raises a
                // NullPointerException.
                if (type == 0) {
                    DoubtsFragment df = (DoubtsFragment) currentFragment;
                    if (df == null) throw null;
                } else if (type == 1 || type == 2) {

                    GenericDSRFragment f = (GenericDSRFragment) currentFragment;
                    // Adding 10 shifts the fragment's type before the reload: for example 1
                    // becomes 11 on the first tap and 21 on the second. A JSONException from
                    // loadForType is ignored.
                    f.type = f.type + 10;
                    try {
                        f.loadForType(f.quickLinkType);
                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
