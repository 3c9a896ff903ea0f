// Stand-in for a WorkManager system-alarm class (androidx.work.impl.background.systemalarm, named c_2
// in the app) whose step b(target) the app's dispatchers androidx.activity.b_2 and DispatchRunnable run;
// WorkManager 2.8.1 has no class under this name and keeps the step it stood for (a delayed command
// handler's start or stop) private. Nothing in the app creates one, so the step does nothing.
package androidx.work.impl.background.systemalarm;

public class c_2 {
  public static void b(c_2 target) {
  }
}
