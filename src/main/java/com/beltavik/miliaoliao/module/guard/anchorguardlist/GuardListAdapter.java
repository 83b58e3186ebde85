/*
 * Binds a list of GuardListItemData rows to a ListView. setItems replaces the adapter's own list
 * and notifies the view. getView inflates a row or reuses a recycled one, caching its child views
 * in a ViewHolder stored as the row's tag, then fills them from the item at that position. The
 * avatar is loaded by Glide with a centre crop followed by a circle crop; the background image is
 * loaded from the item's guard level value, and the two text views get the nickname and close
 * value.
 */
package com.beltavik.miliaoliao.module.guard.anchorguardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class GuardListAdapter extends BaseAdapter
{
    /**
     * Used for the Glide requests in getView; the constructor also gets the inflater from it.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<GuardListItemData> items;

    public GuardListAdapter( Context context )
    {
        inflater = ( LayoutInflater ) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Starts empty so getCount and getView work before setItems is first called.
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * so later edits to that list are not seen until setItems runs again. A null argument clears
     * all rows, and the view is notified in both cases.
     */
    public void setItems( List<GuardListItemData> items )
    {
        if( this.items == null )
        {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if( items == null )
        {
            notifyDataSetChanged();
        } else
        {
            this.items.addAll( items );
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return ( items != null && items.size() > 0 ) ? items.size() : 0;
    }

    @Override
    public Object getItem( int i )
    {
        return items != null ? items.get( i ) : null;
    }

    @Override
    public long getItemId( int i )
    {
        return i;
    }

    @Override
    public View getView( int i, View view, ViewGroup viewGroup )
    {
        ViewHolder holder = null;
        // Reuses the holder stored in the tag of a recycled row, so findViewById runs only once
        // per inflated row.
        if( view == null )
        {
            if( inflater != null )
            {
                view = inflater.inflate( R.layout.guard_list_adapter_item, viewGroup, false );
            }
            // If no row could be inflated, holder stays null, nothing is bound and null is
            // returned.
            if( view != null )
            {
                holder = new ViewHolder();
                holder.photo = ( ImageView ) view.findViewById( R.id.iv_photo );
                holder.photoBg = ( ImageView ) view.findViewById( R.id.iv_photo_bg );
                holder.name = ( TextView ) view.findViewById( R.id.tv_id_name );
                holder.info = ( TextView ) view.findViewById( R.id.tv_id_info );
                view.setTag( holder );
            }
        } else
        {
            holder = ( ViewHolder ) view.getTag();
        }
        if( holder != null )
        {
            // A failure while binding one row, such as a position outside the list, is printed and
            // the row is returned as it is, so the list keeps drawing.
            try
            {
                GuardListItemData data = items.get( i );
                if( data != null )
                {
                    if( holder.photo != null )
                    {
                        com.bumptech.glide.Glide.with( context )
                                .load( data.getPhoto() )
                                .asBitmap()
                                .transform( new Transformation[] {
                                        new CenterCrop( context ),
                                        new CropCircleTransformation( context )
                                } )
                                .placeholder( R.mipmap.default_face )
                                .into( holder.photo );
                    }
                    if( holder.photoBg != null )
                    {
                        com.bumptech.glide.Glide.with( context )
                                .load( data.getGuardLevel() )
                                .asBitmap()
                                .centerCrop()
                                .into( holder.photoBg );
                    }
                    if( holder.name != null )
                    {
                        holder.name.setText( data.getNickName() );
                    }
                    if( holder.info != null )
                    {
                        holder.info.setText( data.getCloseValue() );
                    }
                }
            } catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        return view;
    }

    private static class ViewHolder
    {
        public TextView name;
        public TextView info;
        public ImageView photo;
        public ImageView photoBg;
    }
}
