/*
 * Command-line tool that loads release information from one or two root folders named as
 * arguments. It prints each folder's release family, version, date, status, update level and
 * description. When two folders are given, it also prints whether they share a release and an
 * update level.
 */
import java.io.IOException;

import com.mathworks.release_info.ReleaseInfo;
import com.mathworks.release_info.ReleaseInfoUtils;

/**
 * Example: reads one or two release root folders and prints what the library tells of them.
 */
public class ReleaseInfoExample {
    
    public static void main(final String[] args) throws IOException {
        // Any argument count other than one or two prints the usage text and exits with status 2.
        if (args.length < 1 || args.length > 2) {
            System.err.println("Usage: ReleaseInfoExample <release root folder> [<second release root folder>]");
            System.exit(2);
        }
        // The array is sized to the argument count, so the check below runs the comparisons only
        // when exactly two folders were read.
        ReleaseInfo[] releases = new ReleaseInfo[args.length];
        for (int i = 0; i < args.length; i++) {
            releases[i] = ReleaseInfoUtils.getReleaseInfo(args[i]);
            System.out.println(args[i] + ":");
            System.out.println("  release family: " + releases[i].getReleaseFamily());
            System.out.println("  version:        " + releases[i].getVersion());
            System.out.println("  date:           " + releases[i].getDate());
            System.out.println("  status:         " + releases[i].getStatus());
            System.out.println("  update level:   " + releases[i].getUpdateLevel());
            System.out.println("  description:    " + ReleaseInfoUtils.getReleaseDescription(releases[i]));
        }
        if (releases.length == 2) {
            System.out.println("same release:      " + ReleaseInfoUtils.sameRelease(releases[0], releases[1]));
            System.out.println("same update level: " + ReleaseInfoUtils.sameUpdateLevel(releases[0], releases[1]));
        }
    }
}
