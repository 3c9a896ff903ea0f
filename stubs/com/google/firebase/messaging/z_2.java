// Stand-in for firebase-messaging's TopicOperation under the name R8 gave it in the app (z_2); the
// real class is package-private. One topic operation: its type ("S" subscribe, "U" unsubscribe), its
// topic, and c = the serialized form kept in the topics store ("S!topic").
package com.google.firebase.messaging;

public final class z_2 {
  public final String a;
  public final String b;
  public final String c;

  public z_2(String type, String topic) {
    this.a = type;
    this.b = topic;
    this.c = type + "!" + topic;
  }
}
