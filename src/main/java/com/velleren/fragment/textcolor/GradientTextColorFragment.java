/*
 * Builds a single-row, sideways-scrolling list of gradient choices for text colouring.
 * onCreateView inflates the layout and gives the back button a GradientBackClickListener that
 * holds this fragment. It then fills three parallel lists of colour strings and hands them, with
 * the listener field, to a new GradientAdapter that backs the RecyclerView. Each created view gets
 * freshly built lists and a new adapter, and that adapter also replaces the one kept in the static
 * gradientAdapter field. The listener field has to be set before the view is created, because the
 * adapter takes whatever value it holds at that moment.
 */
package com.velleren.fragment.textcolor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GradientAdapter;

import app.textcolor.listener.GradientBackClickListener;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;

import java.util.ArrayList;
import java.util.List;

public class GradientTextColorFragment extends Fragment
{

    public ImageView backButton;
    public RecyclerView gradientColorList;
    /**
     * Static, so it is shared by every instance and reachable without one; each onCreateView
     * overwrites it with the newest view's adapter, so an earlier adapter is no longer referenced
     * here.
     */
    public static GradientAdapter gradientAdapter;
    /**
     * Taken from getActivity() during onCreateView and used as the context for both the layout
     * manager and the adapter.
     */
    public Activity activity;
    /**
     * First colour string of each gradient; it always ends up the same length as secondColors and
     * thirdColors, 104 entries each once onCreateView finishes.
     */
    public List<String> firstColors;
    /**
     * Second colour string per index; from index 52 on, most entries are empty strings rather than
     * hex values.
     */
    public List<String> secondColors;
    public List<String> thirdColors;
    /**
     * Passed to the adapter as is; nothing in this class assigns it, so it must be set from
     * outside before onCreateView runs for the adapter to receive it.
     */
    public GradientAdapter.GradientSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the fragment machinery attaches the returned view to the
        // container, not this call.
        View view = inflater.inflate(R.layout.fragment_gradient_text_color, container, false);

        // Both ids must exist in fragment_gradient_text_color; a missing one yields null, and the
        // setOnClickListener or setLayoutManager call below would then throw.
        backButton = view.findViewById(R.id.ivBack);
        gradientColorList = view.findViewById(R.id.rvGradientColor);

        activity = getActivity();

        // New lists are made each time the view is created, so a repeated onCreateView starts from
        // empty instead of appending a second copy of every entry.
        firstColors = new ArrayList<>();
        secondColors = new ArrayList<>();
        thirdColors = new ArrayList<>();

        // The listener is constructed with this fragment instance.
        backButton.setOnClickListener(new GradientBackClickListener(this));

        // The three lists are read side by side: the same index in each gives one gradient's colours.
        firstColors.add("Default");
        secondColors.add("Default");
        thirdColors.add("Default");

        // From here through index 50, each gradient is one row of three calls, so the pairing is
        // visible line by line; for example, index 1 is #FF8C00, #FFFFFF, #006400. Entries need
        // not be distinct, and several rows put the same value in two slots.
        firstColors.add("#FF8C00");
        secondColors.add("#FFFFFF");
        thirdColors.add("#006400");

        firstColors.add("#12c2e9");
        secondColors.add("#c471ed");
        thirdColors.add("#f64f59");

        firstColors.add("#b92b27");
        secondColors.add("#1565C0");
        thirdColors.add("#1565C0");

        firstColors.add("#c31432");
        secondColors.add("#240b36");
        thirdColors.add("#240b36");

        firstColors.add("#1E9600");
        secondColors.add("#FFF200");
        thirdColors.add("#F27121");

        firstColors.add("#1a2a6c");
        secondColors.add("#b21f1f");
        thirdColors.add("#F27121");

        firstColors.add("#3A1C71");
        secondColors.add("#D76D77");
        thirdColors.add("#F27121");

        firstColors.add("#ee0979");
        secondColors.add("#ff6a00");
        thirdColors.add("#ff6a00");

        firstColors.add("#FF4E50");
        secondColors.add("#FF4E50");
        thirdColors.add("#F9D423");

        firstColors.add("#C6FFDD");
        secondColors.add("#FBD786");
        thirdColors.add("#f7797d");

        firstColors.add("#1E9600");
        secondColors.add("#FFF200");
        thirdColors.add("#FF0000");

        firstColors.add("#8A2387");
        secondColors.add("#E94057");
        thirdColors.add("#F27121");

        firstColors.add("#1a2a6c");
        secondColors.add("#b21f1f");
        thirdColors.add("#FF0000");

        firstColors.add("#EECDA3");
        secondColors.add("#EECDA3");
        thirdColors.add("#EF629F");

        firstColors.add("#833ab4");
        secondColors.add("#fd1d1d");
        thirdColors.add("#fcb045");

        firstColors.add("#00416A");
        secondColors.add("#799F0C");
        thirdColors.add("#fcb045");

        firstColors.add("#db36a4");
        secondColors.add("#db36a4");
        thirdColors.add("#f7ff00");

        firstColors.add("#c0392b");
        secondColors.add("#8e44ad");
        thirdColors.add("#8e44ad");

        firstColors.add("#a80077");
        secondColors.add("#66ff00");
        thirdColors.add("#66ff00");

        firstColors.add("#12c2e9");
        secondColors.add("#c471ed");
        thirdColors.add("#f64f59");

        firstColors.add("#40E0D0");
        secondColors.add("#FF8C00");
        thirdColors.add("#f64f59");

        firstColors.add("#ef32d9");
        secondColors.add("#ef32d9");
        thirdColors.add("#89fffd");

        firstColors.add("#fc00ff");
        secondColors.add("#fc00ff");
        thirdColors.add("#00dbde");

        firstColors.add("#8360c3");
        secondColors.add("#8360c3");
        thirdColors.add("#2ebf91");

        firstColors.add("#544a7d");
        secondColors.add("#544a7d");
        thirdColors.add("#ffd452");

        firstColors.add("#FC5C7D");
        secondColors.add("#FC5C7D");
        thirdColors.add("#6A82FB");

        firstColors.add("#00F260");
        secondColors.add("#00F260");
        thirdColors.add("#0575E6");

        firstColors.add("#1a2a6c");
        secondColors.add("#b21f1f");
        thirdColors.add("#fdbb2d");

        firstColors.add("#ff00cc");
        secondColors.add("#ff00cc");
        thirdColors.add("#333399");

        firstColors.add("#5614B0");
        secondColors.add("#5614B0");
        thirdColors.add("#DBD65C");

        firstColors.add("#12c2e9");
        secondColors.add("#c471ed");
        thirdColors.add("#f64f59");

        firstColors.add("#FF0099");
        secondColors.add("#FF0099");
        thirdColors.add("#493240");

        firstColors.add("#800080");
        secondColors.add("#800080");
        thirdColors.add("#ffc0cb");

        firstColors.add("#03001e");
        secondColors.add("#7303c0");
        thirdColors.add("#ec38bc");

        firstColors.add("#ff00cc");
        secondColors.add("#ff00cc");
        thirdColors.add("#333399");

        firstColors.add("#a80077");
        secondColors.add("#a80077");
        thirdColors.add("#66ff00");

        firstColors.add("#f7ff00");
        secondColors.add("#db36a4");
        thirdColors.add("#db36a4");

        firstColors.add("#B24592");
        secondColors.add("#B24592");
        thirdColors.add("#F15F79");

        firstColors.add("#fc00ff");
        secondColors.add("#fc00ff");
        thirdColors.add("#00dbde");

        firstColors.add("#ff0084");
        secondColors.add("#33001b");
        thirdColors.add("#33001b");

        firstColors.add("#833ab4");
        secondColors.add("#fd1d1d");
        thirdColors.add("#fcb045");

        firstColors.add("#D38312");
        secondColors.add("#A83279");
        thirdColors.add("#A83279");

        firstColors.add("#333333");
        secondColors.add("#333333");
        thirdColors.add("#dd1818");

        firstColors.add("#c31432");
        secondColors.add("#c31432");
        thirdColors.add("#240b36");

        firstColors.add("#000000");
        secondColors.add("#000000");
        thirdColors.add("#0f9b0f");

        firstColors.add("#EB5757");
        secondColors.add("#EB5757");
        thirdColors.add("#000000");

        firstColors.add("#200122");
        secondColors.add("#200122");
        thirdColors.add("#6f0000");

        firstColors.add("#ff0084");
        secondColors.add("#ff0084");
        thirdColors.add("#33001b");

        firstColors.add("#F0C27B");
        secondColors.add("#F0C27B");
        thirdColors.add("#4B1248");

        firstColors.add("#C04848");
        secondColors.add("#C04848");
        thirdColors.add("#480048");

        // In this second block, each list gets its entries in one run instead of one index across
        // all three at a time. The runs line up only because each has exactly 53 entries starting
        // at index 51. Adding or removing a line in one run shifts every later pairing. For
        // example, index 51 pairs #D7A456 with #AB661B and #F0BE72, the first line of each run.
        firstColors.add("#D7A456");
        firstColors.add("#e65245");
        firstColors.add("#b29f94");
        firstColors.add("#3A4750");
        firstColors.add("#113A5D");
        firstColors.add("#A0FE65");
        firstColors.add("#52ACFF");
        firstColors.add("#6284FF");
        firstColors.add("#fc2f00");
        firstColors.add("#ff499e");
        firstColors.add("#133c55");
        firstColors.add("#25ced1");
        firstColors.add("#247ba0");
        firstColors.add("#03071e");
        firstColors.add("#7400b8");
        firstColors.add("#00416A");
        firstColors.add("#833ab4");
        firstColors.add("#40E0D0");
        firstColors.add("#FC354C");
        firstColors.add("#FF4E50");
        firstColors.add("#000000");
        firstColors.add("#FFA69E");
        firstColors.add("#5F0A87");
        firstColors.add("#20BF55");
        firstColors.add("#74F2CE");
        firstColors.add("#A40606");
        firstColors.add("#380036");
        firstColors.add("#E58C8A");
        firstColors.add("#80FF72");
        firstColors.add("#7EE8FA");
        firstColors.add("#EC9F05");
        firstColors.add("#9FA4C4");
        firstColors.add("#9E768F");
        firstColors.add("#8693AB");
        firstColors.add("#B279A7");
        firstColors.add("#D387AB");
        firstColors.add("#0D324D");
        firstColors.add("#B91372");
        firstColors.add("#F2A65A");
        firstColors.add("#A7ACD9");
        firstColors.add("#E7A977");
        firstColors.add("#FF928B");
        firstColors.add("#233329");
        firstColors.add("#29524A");
        firstColors.add("#FC575E");
        firstColors.add("#F1A7F1");
        firstColors.add("#FF8489");
        firstColors.add("#F9D976");
        firstColors.add("#00FFFF");
        firstColors.add("#F53844");
        firstColors.add("#19A186");
        firstColors.add("#55D284");
        firstColors.add("#1E9AFE");

        // The third-colour run comes before the second-colour run; the order of runs does not
        // matter, since each list is indexed on its own and only the counts must match.
        thirdColors.add("#F0BE72");
        thirdColors.add("#e43a15");
        thirdColors.add("#603813");
        thirdColors.add("#F6C90E");
        thirdColors.add("#FF7A8A");
        thirdColors.add("#FA016D");
        thirdColors.add("#FFE32C");
        thirdColors.add("#FF0000");
        thirdColors.add("#054a29");
        thirdColors.add("#49b6ff");
        thirdColors.add("#91e5f6");
        thirdColors.add("#ea526f");
        thirdColors.add("#b2dbbf");
        thirdColors.add("#ffba08");
        thirdColors.add("#80ffdb");
        thirdColors.add("#FFE000");
        thirdColors.add("#fcb045");
        thirdColors.add("#FF0080");
        thirdColors.add("#0ABFBC");
        thirdColors.add("#F9D423");
        thirdColors.add("#e74c3c");
        thirdColors.add("#861657");
        thirdColors.add("#A4508B");
        thirdColors.add("#01BAEF");
        thirdColors.add("#7CFFCB");
        thirdColors.add("#D98324");
        thirdColors.add("#0CBABA");
        thirdColors.add("#EEC0C6");
        thirdColors.add("#7EE8FA");
        thirdColors.add("#EEC0C6");
        thirdColors.add("#FF4E00");
        thirdColors.add("#B3CDD1");
        thirdColors.add("#9FA4C4");
        thirdColors.add("#BDD4E7");
        thirdColors.add("#D387AB");
        thirdColors.add("#E899DC");
        thirdColors.add("#7F5A83");
        thirdColors.add("#6B0F1A");
        thirdColors.add("#772F1A");
        thirdColors.add("#9E8FB2");
        thirdColors.add("#EBBE9B");
        thirdColors.add("#FFAC81");
        thirdColors.add("#63D471");
        thirdColors.add("#E9BCB7");
        thirdColors.add("#90D5EC");
        thirdColors.add("#FAD0C4");
        thirdColors.add("#D5ADC8");
        thirdColors.add("#F39F86");
        thirdColors.add("#008000");
        thirdColors.add("#42378F");
        thirdColors.add("#F2CF43");
        thirdColors.add("#F2CF07");
        thirdColors.add("#60DFCD");


        // Second-colour run, again 53 entries; the empty strings are passed to the adapter
        // unchanged, so index 52, for instance, carries #e65245, an empty string and #e43a15.
        secondColors.add("#AB661B");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("#ffffff");
        secondColors.add("#d264b6");
        secondColors.add("#386fa4");
        secondColors.add("#fceade");
        secondColors.add("#ff1654");
        secondColors.add("#dc2f02");
        secondColors.add("#48bfe3");
        secondColors.add("#799F0C");
        secondColors.add("#fd1d1d");
        secondColors.add("#ff00e4");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");
        secondColors.add("");

        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways,
        // one cell per index of the lists.
        gradientColorList.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        // The adapter receives the lists themselves and whatever listener holds right now; it is
        // also stored in the static field, replacing any adapter from an earlier view.
        gradientAdapter = new GradientAdapter(activity, firstColors, secondColors, thirdColors, listener);
        gradientColorList.setAdapter(gradientAdapter);

        return view;
    }

    /**
     * Only defers to Fragment.onCreate; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
