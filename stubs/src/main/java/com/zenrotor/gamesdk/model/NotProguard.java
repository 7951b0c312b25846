// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
// Marks members the SDK's obfuscation must keep.
package com.zenrotor.gamesdk.model;

public @interface NotProguard {
}
