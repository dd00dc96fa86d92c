/*
 * Binds one of four item layouts into one holder with five view slots whose meaning depends on
 * type. Each typed constructor fixes type and fills the slots in its own order. getRoot and
 * getRelativeLayout use type to pick the slot that holds the root and the class it is cast to. The
 * inflate methods build type 0 from alert_setting_adapter_item and throw naming the first missing
 * id. inflateTextCard builds type 2 from operation_card_text_item without checking for missing
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.EmojiImageView;

import androidx.viewbinding.ViewBinding;

public final class AlertSettingItemBinding implements ViewBinding {

   public final ViewGroup rootGroup;
   public final View imageView;
   public final TextView textView;
   public final View trailingView;
   public final View frameView;

   /**
    * Set to 0 by the general constructor or inflate, and to 1, 2 or 4 by the typed constructors;
    * it decides where the root lives and its class.
    */
   public final int type; // 타입 변수

   /**
    * Stores type unchanged, so rootGroup must already be a LinearLayout for types 0 and 3, or
    * getRoot throws ClassCastException.
    */
   public AlertSettingItemBinding(LinearLayout rootGroup_, View imageView_, TextView textView_, TextView trailingView_, TextView frameView_, int type) {

      super();

      this.type = type;
      this.rootGroup = rootGroup_;
      this.imageView = imageView_;
      this.textView = textView_;
      this.trailingView = trailingView_;
      this.frameView = frameView_;

   }

   /**
    * Type 1: the FrameLayout goes to frameView, which getRoot returns, while the LinearLayout
    * fills rootGroup.
    */
   public AlertSettingItemBinding(FrameLayout frame, TextView text, ImageView pause, LinearLayout content, TextView text2) {

      super();

      this.type = 1;
      this.frameView = frame;
      this.textView = text;
      this.imageView = pause;
      this.rootGroup = content;
      this.trailingView = text2;

   }

   /**
    * Type 2: the outer RelativeLayout fills rootGroup and the EmojiImageView lands in frameView.
    */
   public AlertSettingItemBinding(RelativeLayout frame, RelativeLayout precontent, TextView text, EmojiImageView pause, TextView text2) {

      super();

      this.type = 2;
      this.rootGroup = frame;
      this.imageView = precontent;
      this.textView = text;
      this.frameView = pause;
      this.trailingView = text2;

   }

   /**
    * Type 4: the outer RelativeLayout goes to trailingView, which getRelativeLayout returns for
    * this type.
    */
   public AlertSettingItemBinding(RelativeLayout frame, ImageView precontent, TextView text, LinearLayout pause, LinearLayout text2) {

      super();

      this.type = 4;
      this.trailingView = frame;
      this.imageView = precontent;
      this.textView = text;
      this.rootGroup = pause;
      this.frameView = text2;

   }

   /**
    * Reads trailingView for type 4 and rootGroup for any other type, and throws ClassCastException
    * when that slot is not a RelativeLayout.
    */
   public final RelativeLayout getRelativeLayout() {

      ViewGroup root = this.rootGroup;

      RelativeLayout relativeRoot;

      switch(this.type) {

         case 2:
            relativeRoot = (RelativeLayout)root;
            return relativeRoot;

         case 4:
            return (RelativeLayout)this.trailingView;

         default:
            return (RelativeLayout)root;
      }
   }

   /**
    * Type 0 and 3 return rootGroup as a LinearLayout, type 1 returns frameView as a FrameLayout,
    * and 2, 4 or any other value go through getRelativeLayout, so type 4 yields trailingView.
    */
   @Override
   public final View getRoot() {

      ViewGroup root = this.rootGroup;

      FrameLayout frameRoot;
      RelativeLayout relativeRoot;
      LinearLayout linearRoot2;
      LinearLayout linearRoot;

      switch(this.type) {

         case 0:
            root = this.rootGroup;

            switch(this.type) {
               case 0:
                  linearRoot = (LinearLayout)root;
                  break;

               default:
                  linearRoot = (LinearLayout)root;
            }

            return (View)linearRoot;

         case 1:
            frameRoot = (FrameLayout)this.frameView;
            return (View)frameRoot;

         case 2:
            relativeRoot = this.getRelativeLayout();
            return (View)relativeRoot;

         case 3:
            root = this.rootGroup;

            switch(this.type) {
               case 3:
                  linearRoot2 = (LinearLayout)root;
                  break;

               case 4:
                  linearRoot2 = (LinearLayout)root;
                  break;

               default:
                  linearRoot2 = (LinearLayout)root;
            }

            return (View)linearRoot2;

         default:
            relativeRoot = this.getRelativeLayout();
            return (View)relativeRoot;
      }
   }

   /**
    * Inflates with parent's layout params and, when attachToParent is set, adds the root to parent.
    */
   public static AlertSettingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is used only to supply layout params while inflating; attaching is done here by
      // addView, so attachToParent true needs a non-null parent.
      AlertSettingItemBinding binding = inflate(inflater, parent);
      if (attachToParent) {
         parent.addView(binding.getRoot());
      }
      return binding;
   }

   /** Type 2: the first card of an operation card's list (operation_card_text_item): header, title, sub title. */
   public static AlertSettingItemBinding inflateTextCard(LayoutInflater inflater, ViewGroup parent) {
      // Lookups use findViewById with direct casts, so a missing view leaves null in its slot
      // instead of throwing.
      View root = inflater.inflate(R.layout.operation_card_text_item, parent, false);
      return new AlertSettingItemBinding((RelativeLayout) root, (RelativeLayout) root.findViewById(R.id.rl_text_card),
            (TextView) root.findViewById(R.id.tv_text_card_sub_title), (EmojiImageView) root.findViewById(R.id.iv_text_card_header),
            (TextView) root.findViewById(R.id.tv_text_card_title));
   }

   // 인플레이션
   public static AlertSettingItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null);
   }

   private static AlertSettingItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {

      // Inflated without attaching; with no parent the XML root's layout params are dropped until
      // the view is attached.
      View rootView = inflater.inflate(R.layout.alert_setting_adapter_item, parent, false);

      // idx is set to each id just before its lookup, so the throw names the first view not found;
      // for example, with the more icon found but the bottom title missing, idx holds
      // tv_alert_setting_bottom_title.
      int idx = R.id.iv_alert_setting_more;
      ImageView more = ViewBindings.findChildViewById(rootView, R.id.iv_alert_setting_more);

      if (more != null) {
         idx = R.id.tv_alert_setting_bottom_title;
         TextView bottom = ViewBindings.findChildViewById(rootView, R.id.tv_alert_setting_bottom_title);

         if (bottom != null) {
            idx = R.id.tv_alert_setting_subtitle;
            TextView sub = ViewBindings.findChildViewById(rootView, R.id.tv_alert_setting_subtitle);

            if (sub != null) {
               idx = R.id.tv_alert_setting_title;
               TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_alert_setting_title);

               if (title != null) {
                  // The slots do not follow the ids: imageView gets the more icon, textView the
                  // bottom title, trailingView the subtitle and frameView the title.
                  return new AlertSettingItemBinding((LinearLayout)rootView, more, bottom, sub, title, 0);
               }
            }
         }
      }

      // getResourceName gives the full package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
