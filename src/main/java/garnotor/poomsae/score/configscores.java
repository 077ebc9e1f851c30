package garnotor.poomsae.score;

// A module that global and scoreentry name in field declarations only; nothing of it is part of this source.
public class configscores {
}
