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
import com.bumptech.glide.request.d_2
import com.fingerread.app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import imageloader.ImageLoader
import f4.f_2
import group.deny.app.data.worker.WorkScheduler
import preference.PreferenceHolder
import app.runnable.n_2
import app.runnable.p_2

/**
 * Firebase Cloud Message
 */
class FCMService : FirebaseMessagingService() {

    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a notification payload, such as data-only messages, never show anything
        // here.
        remoteMessage.notification?.let { notification ->
            val uri = notification.imageUrl
            // With an image URL the notification is posted from the load callbacks. Without one it
            // is posted right away below.
            val future = uri?.let {
                val request = ImageLoader.with(applicationContext).q()
                    .R(uri)
                    .P(object : d_2<Drawable> {
                        override fun a(o: Any): Boolean {
                            showNotification(
                                notification,
                                o as Drawable,
                                remoteMessage
                            )
                            return false
                        }

                        // A failed image load still posts the notification, just without a
                        // picture.
                        override fun b() {
                            showNotification(notification, null, remoteMessage)
                        }
                    })
                val target = f_2<Drawable>(request.I)
                request.O(target, request)
                target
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
        val builder = p_2(applicationContext, channelId)
        builder.c(Notification.FLAG_ONLY_ALERT_ONCE, true)
        builder.u.icon = R.mipmap.ic_launcher
        val intent: Intent = message.toIntent().apply {
            // If no activity handles the click action, the intent opens the app's launcher entry
            // instead.
            notification.clickAction?.let { action ->
                val resolveInfo = application.packageManager.queryIntentActivities(
                    Intent(action).addCategory(Intent.CATEGORY_DEFAULT),
                    PackageManager.GET_RESOLVED_FILTER
                )
                if (resolveInfo.size > 0) {
                    setAction(action)
                } else {
                    setAction(Intent.ACTION_MAIN)
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
            }
            // Limiting the intent to this package keeps clicks inside the app.
            setPackage(applicationContext.packageName)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        // Sets an activity intent to be fired when the notification is clicked by the user.
        val context = applicationContext
        // A different request code for each notification stops PendingIntent from reusing an
        // earlier one that has the same intent but older extras. toInt() keeps only the low 32
        // bits, so codes can be negative and start repeating after about 49.7 days (2^32 ms).
        val requestCode = System.currentTimeMillis().toInt()
        // The tracking hooks around getActivity take the same context, code, intent and flags as
        // the real call.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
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
        builder.g = pendingIntent
        builder.e = p_2.b(notification.title)
        builder.f = p_2.b(notification.body)
        // Dismisses the notification on click
        builder.c(Notification.FLAG_AUTO_CANCEL, true)
        builder.p = Notification.PRIORITY_HIGH
        if (drawable != null) {
            // The image must load as a BitmapDrawable, because any other drawable type throws
            // here.
            drawable as BitmapDrawable
            builder.d(drawable.bitmap)
            val bigPictureStyle = n_2()
            bigPictureStyle.b = p_2.b(notification.title)
            val bitmap = drawable.bitmap
            bigPictureStyle.c = if (bitmap == null) null else IconCompat.createWithBitmap(bitmap)
            bigPictureStyle.d = null
            bigPictureStyle.e = true
            builder.e(bigPictureStyle)
        }
        // A clock-based id means each message posts a new notification instead of replacing the
        // previous one.
        val id = System.currentTimeMillis().toInt()
        val systemNotification = builder.a()
        notificationManager.notify(id, systemNotification)
        PushAutoTrackHelper.onNotify(notificationManager, id, systemNotification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each token rotation is saved under fcm_token and also queues push registration work.
        PreferenceHolder.mPreferences.edit().putString("fcm_token", token).apply()
        WorkScheduler.enqueuePushRegister()
    }

    companion object {
        private const val notificationId = 0
    }
}
