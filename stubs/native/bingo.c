/* Stand-in for the game's native library (engine and game logic), which is not part of this
 * project: it keeps only the player's stats that the Java side reads and changes through NativeGame. */
#include <jni.h>
#include <stdio.h>

static int coin, xp, credit, level = 1, power;

/* Earned points become credits */
JNIEXPORT void JNICALL Java_com_syderio_bingo_NativeGame_setOption(JNIEnv *env, jclass cls, jint points)
{
	credit += points;
}

JNIEXPORT jstring JNICALL Java_com_syderio_bingo_NativeGame_getNativeVersion(JNIEnv *env, jclass cls)
{
	char stats[160];
	snprintf(stats, sizeof stats, "coin=%d,xp=%d,credit=%d,level=%d,power=%d", coin, xp, credit, level, power);
	return (*env)->NewStringUTF(env, stats);
}
