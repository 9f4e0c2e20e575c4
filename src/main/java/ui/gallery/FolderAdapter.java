/*
 * Builds the folder list once, from the keys of the application's folder-image map. It sorts the
 * list, moves the priority folders forward, and makes the first entry the selected folder. Each
 * bound row shows the first image's folder label and is highlighted when its key equals
 * app.folderId. Each row gets a FolderClickListener, which changes app.folderId and rebinds every
 * row. The shared app.folderId also decides which images FolderPickerAdapter shows, so a tap here
 * changes that grid's content.
 */
package ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists folder names in alphabetical order, ignoring case, with the priority folders first. The
 * selected folder is whichever name is held in app.folderId.
 */
public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Shared application object; folder data and the selected folder id are read from it and
     * written to it.
     */
    public MyApplication app = MyApplication.instance;
    public ArrayList<String> folderNames;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Not set in this class; FolderClickListener calls it only when it is non-null.
     */
    public ItemClickListener<Object> itemClickListener;

    public FolderAdapter(Context context) {

        // Copies the keys into a new list, so reordering it leaves the map untouched.
        folderNames = new ArrayList<>(app.getFolderImages().keySet());

        this.context = context;

        // A null on either side compares equal. The sort is stable, so "apple" comes before
        // "Banana" (negative result), while "Camera" and "camera" compare as 0 and keep their
        // existing order.
        Collections.sort(folderNames, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                String first = (String) o;
                String second = (String) o1;
                if (!(first == null || second == null)) {
                    try {
                        return first.compareToIgnoreCase(second);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }

                }
                return 0;
            }
        });

        // Runs after the sort so that the priority order overrides the alphabetical position.
        prioritizeFolders();

        // Every construction resets the selection to the first entry. An empty folder map makes
        // get(0) throw IndexOutOfBoundsException.
        app.setFolderId(folderNames.get(0));

        inflater = LayoutInflater.from(context);
    }


    /**
     * Each non-null priority name has its first occurrence removed and is then inserted at the
     * next front index. A name that is not in the list is therefore still added. Example: [a,b,c]
     * with first=c and third=a gives [c,b,a] and then [c,a,b].
     */
    public void prioritizeFolders() {
        int index = 0;
        if (MyApplication.firstPriorityFolder != null) {
            folderNames.remove(MyApplication.firstPriorityFolder);
            folderNames.add(index, MyApplication.firstPriorityFolder);
            // index advances only for non-null priorities, so skipped ones leave no gap.
            index++;
        }
        if (MyApplication.secondPriorityFolder != null) {
            folderNames.remove(MyApplication.secondPriorityFolder);
            folderNames.add(index, MyApplication.secondPriorityFolder);
            index++;
        }
        if (MyApplication.thirdPriorityFolder != null) {
            folderNames.remove(MyApplication.thirdPriorityFolder);
            folderNames.add(index, MyApplication.thirdPriorityFolder);
            index++;
        }
        if (MyApplication.fourthPriorityFolder != null) {
            folderNames.remove(MyApplication.fourthPriorityFolder);
            folderNames.add(index, MyApplication.fourthPriorityFolder);
            index++;
        }
        if (MyApplication.fifthPriorityFolder != null) {
            folderNames.remove(MyApplication.fifthPriorityFolder);
            folderNames.add(index, MyApplication.fifthPriorityFolder);
            index++;
        }

        if (MyApplication.sixthPriorityFolder != null) {
            folderNames.remove(MyApplication.sixthPriorityFolder);
            folderNames.add(index, MyApplication.sixthPriorityFolder);
            index++;
        }

        // Unlike the named priorities, "-1" is moved only when it is already present, and it goes
        // directly after the priority folders.
        if (folderNames.contains("-1")) {
            folderNames.remove("-1");
            folderNames.add(index,"-1");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;


        final String folderName = folderNames.get(pos);
        final ImageData imageData;
        // An empty folder gives a null imageData. The label then reads "Unknown", and a click
        // shows the not-found toast.
        if (app.getImagesForFolder(folderName).size() > 0) {
            imageData = app.getImagesForFolder(folderName).get(0);
        } else {
            imageData = null;
        }


        viewHolder.nameText.setSelected(true);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // The label comes from the first image's folderName field rather than from the map key. It
        // reads "0" when that field is null.
        if (imageData != null) {
            if (imageData.folderName != null) {

                viewHolder.nameText.setText(imageData.folderName);
            } else

                viewHolder.nameText.setText("0");

        } else {

            viewHolder.nameText.setText("Unknown");
        }

        // Because folderNames is built from map keys, normally only one row matches, so the
        // highlight marks a single folder.
        if (folderName.equals(app.folderId)) {
            viewHolder.nameText.setSelected(true);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            viewHolder.mainLayout.setSelected(true);
            viewHolder.indicatorLayout.setSelected(true);
        } else {

            viewHolder.nameText.setSelected(false);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.all_title_text));

            viewHolder.mainLayout.setSelected(false);
            viewHolder.indicatorLayout.setSelected(false);
        }
        // A fresh listener is made on each bind, so it captures this position's current key and
        // image.
        viewHolder.itemView.setOnClickListener(new FolderClickListener(this, imageData, folderName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches the view itself.
        return new FolderViewHolder( inflater.inflate(R.layout.cat_items_dark_theme,
                viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count comes from the list fixed at construction, so later changes to the
        // application's folder map are not reflected.
        return folderNames.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public LinearLayout mainLayout;
        public LinearLayout indicatorLayout;

        public FolderViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            nameText = itemView.findViewById(R.id.textView1);
            mainLayout = itemView.findViewById(R.id.llMain);
            indicatorLayout = itemView.findViewById(R.id.indictor);
        }
    }
}
