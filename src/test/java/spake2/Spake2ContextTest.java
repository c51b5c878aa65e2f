package spake2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * The SPAKE2 stand-in that adb pairing runs on (app client and daemon stand-in alike) against
 * BoringSSL's own spake25519 vectors (fixed private keys, password "4f5a0146"), so that it pairs
 * with a real adbd, not just with itself: the M point, both messages and the shared key; a wrong
 * password gives another key.
 */
public class Spake2ContextTest {
    private static final byte[] CLIENT = "adb pair client\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SERVER = "adb pair server\0".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void matchesBoringSslVectors() {
        byte[] password = Spake2Context.hex("4f5a0146");
        assertArrayEquals(Spake2Context.hex("5ada7e4bf6ddd9adb6626d32131c6b5c51a1e347a3478f53cfcf441b88eed12e"),
                Spake2Context.encode(Spake2Context.M));
        Spake2Context alice = new Spake2Context(true, CLIENT, SERVER);
        byte[] aliceMsg = alice.generateMessage(password, Spake2Context.littleEndian(
                Spake2Context.hex("489c3ec20630727e868f336be234133524754e0a3e053202e44ec32851d1ae2a")));
        assertArrayEquals(Spake2Context.hex("c01e4c90b706ad5f506db898e6b21ed8e94adc95abb6cae6ba989279644b5714"), aliceMsg);
        Spake2Context bob = new Spake2Context(false, SERVER, CLIENT);
        byte[] bobMsg = bob.generateMessage(password, Spake2Context.littleEndian(
                Spake2Context.hex("d8ba19588b6b94cf2fb922ea9797eb27e417723ee87b891f1db359d011d0d55c")));
        assertArrayEquals(Spake2Context.hex("a3b2cbad399eb0cbf1be3345f88fcc530a483ea5e6e6983191656c76961ef3d1"), bobMsg);
        byte[] key = Spake2Context.hex("04f626e5de25e43e69bde6600d225bf68dc13dadc442764241749442f6e374e1"
                + "e86c94d1fbd023200258d00a43844e7db77b451a212c108c6a966c4a18446dde");
        assertArrayEquals(key, alice.processMessage(bobMsg));
        assertArrayEquals(key, bob.processMessage(aliceMsg));

        Spake2Context eve = new Spake2Context(false, SERVER, CLIENT);
        byte[] eveMsg = eve.generateMessage(Spake2Context.hex("4f5a0147"));
        Spake2Context alice2 = new Spake2Context(true, CLIENT, SERVER);
        byte[] alice2Msg = alice2.generateMessage(password);
        assertEquals(64, eve.processMessage(alice2Msg).length);
        assertFalse(Arrays.equals(alice2.processMessage(eveMsg), eve.processMessage(alice2Msg)));
    }
}
