package sk.fenlevel.toolsforgmail.app.util;

import android.content.Context;

import com.afollestad.materialdialogs.f_2;

import sk.fenlevel.toolsforgmail.R;

/**
 * Helpers for dialogs
 */
public final class DialogHelper {
    /**
     * Companion
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Shows progress dialog
         *
         * @param context Context
         *
         * @return Dialog
         */
        public final f_2 showProgressDialog( Context context ) {
            c.d.b.i.b( context, "context" );

            f_2 dialog = new f_2.a_2( context )
                .a( true, 0 )
                .b();

            // Shown before returning and never dismissed here, so the caller owns closing it.
            dialog.show();

            return dialog;
        }

        /**
         * Shows dialog where user name automation
         *
         * @param context  Context
         * @param callback Callback on dialog finish
         */
        public final void showNameDialog( Context context, final c.d.a.b_2< ? super String, c.g_2 > callback ) {
            c.d.b.i.b( context, "context" );
            c.d.b.i.b( callback, "callback" );

            new f_2.a_2( context )
                .a( R.string.automations_name_title )
                .a( "", "", false, new f_2.d_2() {
                    @Override
                    public final void a( f_2 dialog, CharSequence input ) {
                        c.d.b.i.b( dialog, "<anonymous parameter 0>" );

                        // The input is turned into a String before the callback; the dialog itself
                        // is not passed on.
                        callback.a( input.toString() );
                    }
                } )
                .c();
        }

        /**
         * Asks the user to confirm a delete
         *
         * @param context  Context
         * @param id       Parameter which will be sent back to callback
         * @param callback Handler for application responsible for actual delete action
         */
        public final void showDeleteConfirm( Context context, final String id, final c.d.a.b_2< ? super String, c.g_2 > callback ) {
            c.d.b.i.b( context, "context" );
            c.d.b.i.b( callback, "callback" );

            // Nothing is returned, so callers cannot dismiss this dialog themselves.
            new f_2.a_2( context )
                .b( R.string.popup_confirm_delete )
                .c( R.string.popup_confirm_delete_confirm )
                .d( R.string.popup_confirm_delete_cancel )
                .a( new f_2.j() {
                    @Override
                    public final void a( f_2 dialog, com.afollestad.materialdialogs.b_2 which ) {
                        c.d.b.i.b( dialog, "<anonymous parameter 0>" );
                        c.d.b.i.b( which, "<anonymous parameter 1>" );

                        // The id given to showDeleteConfirm goes back unchanged, so the callback
                        // can tell which item to delete; id is not passed to c.d.b.i.b, so it
                        // reaches the callback as given.
                        callback.a( id );
                    }
                } )
                .b( new f_2.j() {
                    @Override
                    public final void a( f_2 dialog, com.afollestad.materialdialogs.b_2 which ) {
                        c.d.b.i.b( dialog, "dialog" );
                        c.d.b.i.b( which, "<anonymous parameter 1>" );

                        // The negative action only dismisses; the callback is never invoked on
                        // cancel.
                        dialog.dismiss();
                    }
                } )
                .b()
                .show();
        }

        /**
         * Shows dialog where user renames automation
         *
         * @param context     Context
         * @param text        Original name
         * @param id          Object id
         * @param callback    Callback on dialog finish
         */
        public final void showRenameDialog( Context context, String text, final String id,
                                            final c.d.a.c_2< ? super String, ? super String, c.g_2 > callback ) {
            c.d.b.i.b( context, "context" );
            c.d.b.i.b( text, "text" );
            c.d.b.i.b( callback, "callback" );

            new f_2.a_2( context )
                    .a( R.string.automations_rename_title )
                    .a( "", text, false, new f_2.d_2() {
                        @Override
                        public final void a( f_2 dialog, CharSequence input ) {
                            c.d.b.i.b( dialog, "<anonymous parameter 0>" );

                            // The callback receives the new text first and the id second; swapping
                            // them would rename the wrong value.
                            callback.a( input.toString(), id );
                        }
                    } )
                    .c();
        }

        /**
         * Shows error on dialog
         *
         * @param context  Context
         * @param details  Details of error
         * @param callback Callback invoked with the details on the positive action
         */
        public final void showDeleteError( Context context, final String details, final c.d.a.b_2< ? super String, c.g_2 > callback ) {
            c.d.b.i.b( context, "context" );
            c.d.b.i.b( callback, "callback" );

            new f_2.a_2( context )
                .a( R.string.automations_delete_error_title )
                .b( R.string.automations_delete_error_desc )
                .c( R.string.automations_delete_error_copy )
                .d( R.string.automations_delete_error_ignore )
                .a( new f_2.j() {
                    @Override
                    public final void a( f_2 dialog, com.afollestad.materialdialogs.b_2 which ) {
                        c.d.b.i.b( dialog, "dialog" );
                        c.d.b.i.b( which, "which" );

                        // The positive action passes back the same details string given to
                        // showDeleteError; the negative action has no handler set here.
                        callback.a( details );
                    }
                } )
                .b()
                .show();
        }
    }

    public static final Companion Companion = new Companion();
}
