// Stand-in for a Room class (androidx.room, named t_2 in the app) whose step R8 reduced to a null
// dereference in the app's dispatchers (androidx.activity.h_2, TaskRunnable): they only cast to it
// and throw. The served Room has no class under this name.
package androidx.room;

public class t_2 {
}
