/*
 * Keeps one static AssetManager for fonts and sounds, which must be created by new Assets() before
 * loadCommonAssets queues them. Fonts are read back only after the manager has finished loading.
 * Textures skip the manager: they are built directly and cached by path.
 */
package com.jalnetor.samloc.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.audio.Sound;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.Deck;
import com.jalnetor.samloc.ui.IndexedMap;

public class Assets {
    public static AssetManager assetManager;
    static IndexedMap<String,Texture> textureCache= new IndexedMap<>();



    public Assets()
    {
        assetManager = new AssetManager();
    }



    public static final String cardImagePath(int num) {
        // Takes the card at that index in Deck.instance; the name uses rank minus 3, e.g. rank 5
        // gives "2_" followed by the suit name.
        final Card card = Deck.instance.cards.get(num);
        final String str = (card.rank-3) + "_" + Card.suitName(card.suit);
        return "CardsImage/"+str+".png";
    }
    public static final String backImagePath(int num) {
        // Card backs are numbered, e.g. 2 gives "CardsImage/back_2.png".
        return "CardsImage/back_" + num +".png";

    }

    public static void loadCommonAssets()
    {
        loadFont("Fonts/Saira_ExtraBold.fnt");

        loadSound("Sounds/buttonClick.mp3");
        loadSound("Sounds/lose.wav");
        loadSound("Sounds/playcard.wav");
        loadSound("Sounds/win.mp3");


    }
    static void loadSound(String name)
    {
        assetManager.load(name, Sound.class);
    }

    public static Texture getTexture(String path) {
        // Each path builds one linear-filtered Texture on its first request; later calls return
        // the cached one.
        if( textureCache.containsKey(path) ) return textureCache.get(path);
        Texture t = new Texture(path);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureCache.put(path,t);
        return textureCache.get(path);

    }
    static void loadFont(String path)
    {
        assetManager.load(path, BitmapFont.class);
    }

    public static BitmapFont getFont( String path)
    {
        // AssetManager.get throws if the font is not loaded yet; the filter is reapplied on every
        // call.
        BitmapFont font = assetManager.get(path,BitmapFont.class);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

}
