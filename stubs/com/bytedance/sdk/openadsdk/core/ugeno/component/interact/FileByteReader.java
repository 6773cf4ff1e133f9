// Stand-in for the CSJ SDK's cached-file reader handed to interact components (the name is the
// renamer's; it is unrelated to app.device.FileByteReader and the template FileByteReader).
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public class FileByteReader {
}
