package sk.fenlevel.toolsforgmail.app.util;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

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
        public final MaterialDialog showProgressDialog( Context context ) {
            Intrinsics.checkParameterIsNotNull( context, "context" );

            MaterialDialog dialog = new MaterialDialog.Builder( context )
                .progress( true, 0 )
                .build();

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
        public final void showNameDialog( Context context, final Function1< ? super String, Unit > callback ) {
            Intrinsics.checkParameterIsNotNull( context, "context" );
            Intrinsics.checkParameterIsNotNull( callback, "callback" );

            new MaterialDialog.Builder( context )
                .title( R.string.automations_name_title )
                .input( "", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public final void onInput( MaterialDialog dialog, CharSequence input ) {
                        Intrinsics.checkParameterIsNotNull( dialog, "<anonymous parameter 0>" );

                        // The input is turned into a String before the callback; the dialog itself
                        // is not passed on.
                        callback.invoke( input.toString() );
                    }
                } )
                .show();
        }

        /**
         * Asks the user to confirm a delete
         *
         * @param context  Context
         * @param id       Parameter which will be sent back to callback
         * @param callback Handler for application responsible for actual delete action
         */
        public final void showDeleteConfirm( Context context, final String id, final Function1< ? super String, Unit > callback ) {
            Intrinsics.checkParameterIsNotNull( context, "context" );
            Intrinsics.checkParameterIsNotNull( callback, "callback" );

            // Nothing is returned, so callers cannot dismiss this dialog themselves.
            new MaterialDialog.Builder( context )
                .content( R.string.popup_confirm_delete )
                .positiveText( R.string.popup_confirm_delete_confirm )
                .negativeText( R.string.popup_confirm_delete_cancel )
                .onPositive( new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick( MaterialDialog dialog, DialogAction which ) {
                        Intrinsics.checkParameterIsNotNull( dialog, "<anonymous parameter 0>" );
                        Intrinsics.checkParameterIsNotNull( which, "<anonymous parameter 1>" );

                        // The id given to showDeleteConfirm goes back unchanged, so the callback
                        // can tell which item to delete; id is not passed to checkParameterIsNotNull, so it
                        // reaches the callback as given.
                        callback.invoke( id );
                    }
                } )
                .onNegative( new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick( MaterialDialog dialog, DialogAction which ) {
                        Intrinsics.checkParameterIsNotNull( dialog, "dialog" );
                        Intrinsics.checkParameterIsNotNull( which, "<anonymous parameter 1>" );

                        // The negative action only dismisses; the callback is never invoked on
                        // cancel.
                        dialog.dismiss();
                    }
                } )
                .build()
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
                                            final Function2< ? super String, ? super String, Unit > callback ) {
            Intrinsics.checkParameterIsNotNull( context, "context" );
            Intrinsics.checkParameterIsNotNull( text, "text" );
            Intrinsics.checkParameterIsNotNull( callback, "callback" );

            new MaterialDialog.Builder( context )
                    .title( R.string.automations_rename_title )
                    .input( "", text, false, new MaterialDialog.InputCallback() {
                        @Override
                        public final void onInput( MaterialDialog dialog, CharSequence input ) {
                            Intrinsics.checkParameterIsNotNull( dialog, "<anonymous parameter 0>" );

                            // The callback receives the new text first and the id second; swapping
                            // them would rename the wrong value.
                            callback.invoke( input.toString(), id );
                        }
                    } )
                    .show();
        }

        /**
         * Shows error on dialog
         *
         * @param context  Context
         * @param details  Details of error
         * @param callback Callback invoked with the details on the positive action
         */
        public final void showDeleteError( Context context, final String details, final Function1< ? super String, Unit > callback ) {
            Intrinsics.checkParameterIsNotNull( context, "context" );
            Intrinsics.checkParameterIsNotNull( callback, "callback" );

            new MaterialDialog.Builder( context )
                .title( R.string.automations_delete_error_title )
                .content( R.string.automations_delete_error_desc )
                .positiveText( R.string.automations_delete_error_copy )
                .negativeText( R.string.automations_delete_error_ignore )
                .onPositive( new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick( MaterialDialog dialog, DialogAction which ) {
                        Intrinsics.checkParameterIsNotNull( dialog, "dialog" );
                        Intrinsics.checkParameterIsNotNull( which, "which" );

                        // The positive action passes back the same details string given to
                        // showDeleteError; the negative action has no handler set here.
                        callback.invoke( details );
                    }
                } )
                .build()
                .show();
        }
    }

    public static final Companion Companion = new Companion();
}
