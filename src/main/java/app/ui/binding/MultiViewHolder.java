/*
 * Holds nine views from one of three item layouts. The constructor chosen sets type to 0, 1 or 2
 * and fills the slots in its own order. Slot names do not match the views in every variant:
 * titleView is a CardView for type 0, a TextView for type 1 and a FriendshipTextButton for type 2.
 * getRoot returns rootLayout for types 0 and 1 and frameView for type 2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FriendshipTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

import androidx.viewbinding.ViewBinding;

public final class MultiViewHolder implements ViewBinding {

   public final RelativeLayout rootLayout;
   public final View contentView;
   public final View frameView;
   public final ImageView imageView;
   public final View titleView;
   public final View trailingLayout;
   public final View infoView;
   /**
    * Typed FrameLayout so it can take the type 1 ScrollView, a FrameLayout subclass, as well as
    * plain frames.
    */
   public final FrameLayout scrollOrFrameView;
   public final View extraView;
   public final int type;


   /**
    * Type 0: infoView holds an ActivityFeedbackInfoLayout and extraView an AnimatedEmotionView.
    */
   public MultiViewHolder(RelativeLayout rootLayout_, View contentView_, FrameLayout frameView_, ImageView imageView_, CardView titleView_, RelativeLayout trailingLayout_, ActivityFeedbackInfoLayout infoView_, FrameLayout scrollOrFrameView_, AnimatedEmotionView extraView_) {

      super();

      this.type = 0;
      this.rootLayout = rootLayout_;
      this.contentView = contentView_;
      this.frameView = frameView_;
      this.imageView = imageView_;
      this.titleView = titleView_;
      this.trailingLayout = trailingLayout_;
      this.infoView = infoView_;
      this.scrollOrFrameView = scrollOrFrameView_;
      this.extraView = extraView_;

   }

   /**
    * Type 1: frameView holds a Button and extraView a LinearLayout, and rootLayout stays the root.
    */
   public MultiViewHolder(RelativeLayout rootLayout_, Button frameView_, ScrollView scrollOrFrameView_, TextView titleView_, ImageView imageView_, TextView infoView_, View contentView_, LinearLayout extraView_, RelativeLayout trailingLayout_) {

      super();

      this.type = 1;
      this.rootLayout = rootLayout_;
      this.frameView = frameView_;
      this.scrollOrFrameView = scrollOrFrameView_;
      this.titleView = titleView_;
      this.imageView = imageView_;
      this.infoView = infoView_;
      this.contentView = contentView_;
      this.extraView = extraView_;
      this.trailingLayout = trailingLayout_;

   }

   /**
    * Type 2: the first FrameLayout goes to frameView, the root for this type, while rootLayout is
    * an inner RelativeLayout and trailingLayout a CircleImageView.
    */
   public MultiViewHolder(FrameLayout frameView_, FrameLayout scrollOrFrameView_, ImageView imageView_, CircleImageView trailingLayout_, RelativeLayout rootLayout_, View contentView_, FriendshipTextButton titleView_, TextView infoView_, ProfileNameTextView extraView_) {

      super();

      this.type = 2;
      this.frameView = frameView_;
      this.scrollOrFrameView = scrollOrFrameView_;
      this.imageView = imageView_;
      this.trailingLayout = trailingLayout_;
      this.rootLayout = rootLayout_;
      this.contentView = contentView_;
      this.titleView = titleView_;
      this.infoView = infoView_;
      this.extraView = extraView_;

   }

   /**
    * Only type 2 casts frameView to FrameLayout; the type 1 Button there is never cast because
    * types 0 and 1 return rootLayout first.
    */
   @Override
   public final View getRoot() {

      RelativeLayout root = this.rootLayout;
      switch (this.type) {

         case 0:
         case 1:
            return (View)root;

         default:
            return (View)((FrameLayout)this.frameView);
      }
   }
}
