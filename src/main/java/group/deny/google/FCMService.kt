/*
 * Receives Firebase Cloud Messaging callbacks and turns messages that carry a notification payload
 * into system notifications. When the payload has an image URL, the image is loaded first and
 * showNotification runs from the loader callback, with or without the picture. The notification's
 * tap intent opens the click action's activity, or the launcher entry if nothing handles it.
 * Tracking helpers see the pending intent and the posted notification. New tokens are saved in
 * preferences before push registration work is enqueued.
 */
package group.deny.google

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fingerread.app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import imageloader.ImageLoader
import group.deny.app.data.worker.WorkScheduler
import preference.PreferenceHolder
import androidx.core.app.NotificationCompat

/**
 * Firebase Cloud Message
 */
class FCMService : FirebaseMessagingService() {

    /**
     * Resolved on first use, so the system service is looked up only once per service instance.
     */
    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a notification payload, such as data-only messages, post nothing.
        remoteMessage.notification?.let { notification ->
            val uri = notification.imageUrl
            // future is null only when there is no image URL. Otherwise exactly one of the two
            // callbacks posts the notification.
            val future = uri?.let {
                val request = ImageLoader.with(applicationContext).asDrawable()
                    .load(uri)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            showNotification(
                                notification,
                                resource,
                                remoteMessage
                            )
                            // Returning false lets the loader carry on with its normal handling
                            // instead of treating the event as consumed.
                            return false
                        }

                        // A failed image load still posts the notification, just without a
                        // picture.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            showNotification(notification, null, remoteMessage)
                            return false
                        }
                    })
                // submit starts the load without a view target. The listener above is the only
                // place the result is used.
                request.submit()
            }
            if (future == null) {
                showNotification(notification, null, remoteMessage)
            }
        }
    }

    private fun showNotification(
        notification: RemoteMessage.Notification,
        drawable: Drawable?,
        message: RemoteMessage
    ) {
        // The channel is created only the first time on Android O and later. Later calls find it
        // and skip creation.
        val channelId = "fingerread-push-channel"
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(channelId) == null
        ) {
            val channel = NotificationChannel(
                channelId,
                "Novel Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Novel Notifications"
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(applicationContext, channelId)
        builder.setOnlyAlertOnce(true)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // Starts from the intent that RemoteMessage builds for this message, then adjusts its
        // action, package and category.
        val intent: Intent = message.toIntent().apply {
            // If no activity handles the click action, or there is none, the intent opens the
            // app's launcher entry instead.
            notification.clickAction.orEmpty().let { action ->
                val resolveInfo = application.packageManager.queryIntentActivities(
                    Intent(action).addCategory(Intent.CATEGORY_DEFAULT),
                    PackageManager.GET_RESOLVED_FILTER
                )
                // Any click action that resolves to at least one activity with the DEFAULT
                // category is kept as is.
                if (resolveInfo.size > 0) {
                    setAction(action)
                } else {
                    setAction(Intent.ACTION_MAIN)
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
            }
            // Limiting the package keeps the tap inside this app even when another app also
            // handles the action.
            setPackage(applicationContext.packageName)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        // Sets an activity intent to be fired when the notification is clicked by the user.
        val context = applicationContext
        // Current milliseconds truncated to Int, so successive notifications usually get distinct
        // request codes and separate pending intents.
        val requestCode = System.currentTimeMillis().toInt()
        // The tracking helper receives the same context, request code, intent and flags before and
        // after the PendingIntent is created, matching the real call.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // Android 12 and later require a mutability flag, and IMMUTABLE stops other apps from
        // changing the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(notification.title)
        builder.setContentText(notification.body)
        // Dismisses the notification on click
        builder.setAutoCancel(true)
        // Priority only applies before Android O. From O onward the channel's importance decides.
        builder.priority = Notification.PRIORITY_HIGH
        if (drawable is BitmapDrawable) {
            // Only a BitmapDrawable is shown as the picture; any other drawable type posts the
            // notification without one.
            builder.setLargeIcon(drawable.bitmap)
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.setBigContentTitle(notification.title)
            val bitmap = drawable.bitmap
            bigPictureStyle.bigPicture(bitmap)
            // Clearing the large icon in expanded view stops the bitmap from appearing twice next
            // to the big picture.
            bigPictureStyle.bigLargeIcon(null as android.graphics.Bitmap?)
            builder.setStyle(bigPictureStyle)
        }
        // Also taken from the clock, so a new message adds another notification instead of
        // replacing an earlier one.
        val id = System.currentTimeMillis().toInt()
        val systemNotification = builder.build()
        notificationManager.notify(id, systemNotification)
        // Reported after notify, with the same id and notification object that were posted.
        PushAutoTrackHelper.onNotify(notificationManager, id, systemNotification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // apply writes in the background, and the token is saved before the registration work is
        // scheduled.
        PreferenceHolder.mPreferences.edit().putString("fcm_token", token).apply()
        WorkScheduler.enqueuePushRegister()
    }

    companion object {
        private const val notificationId = 0
    }
}
